/*
 * Takes a badge count from the caller's JSON and hands it to the callback supplied at
 * construction, then replies success. A missing "badgeNumber" counts as 0. A value getInt cannot
 * read as an int, or unparseable parameters, produce a parameter error, and in that case the
 * callback is not invoked.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.log.XLog;

import org.json.JSONObject;

public class FunSetBadgeNumber extends BSMJSPlugin {
    private static final String TAG = "FunSetBadgeNumber";
    private static final String PARAM_BADGE_NUMBER = "badgeNumber";

    private final Callback1<Integer> callback;

    public FunSetBadgeNumber(Callback1<Integer> callback) {
        this.callback = callback;
    }

    @Override
    public void execute(BSMJSMethod bsmjsMethod) {
        try {
            JSONObject json = new JSONObject(bsmjsMethod.getParam());
            int badgeNumber = 0;
            if (json.has(PARAM_BADGE_NUMBER)){
                badgeNumber = json.getInt(PARAM_BADGE_NUMBER);
            }
            // A null callback is allowed; the number is dropped but the call still succeeds.
            if (callback != null) {
                callback.invoke(badgeNumber);
            }
            loadSuccess(bsmjsMethod);
        } catch (Exception e) {
            XLog.e(TAG, TAG, e);
            loadError(bsmjsMethod, "参数错误，请检查参数");
        }
    }

    @Override
    public String methodName() {
        return "setBadgeNumber";
    }
}
