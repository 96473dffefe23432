/*
 * Passes the caller's whole parameter object to the configuration callback given at construction,
 * then replies success. A missing callback, a parameter that is not valid JSON, or an exception
 * from the callback all produce the same "调用失败" error.
 */
package com.renrirex.feature.appstore.utils.html.sandbox;

import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.launcher.Callback1;

import org.json.JSONObject;

public class FunSetHeader extends BSMJSPlugin {

    private final Callback1<JSONObject> configCallback;

    public FunSetHeader(Callback1<JSONObject> configCallback) {
        this.configCallback = configCallback;
    }

    @Override
    public void execute(BSMJSMethod bsmjsMethod) {
        try {
            JSONObject json = new JSONObject(bsmjsMethod.getParam());
            // With a null callback, the JSON is still parsed first, so bad input and a missing
            // callback give the same error.
            if (configCallback != null) {
                configCallback.invoke(json);
                loadSuccess(bsmjsMethod);
            }else {
                loadError(bsmjsMethod, "调用失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadError(bsmjsMethod, "调用失败");
        }
    }

    @Override
    public String methodName() {
        return MethodsSandbox.FUN_SET_HEADER;
    }
}
