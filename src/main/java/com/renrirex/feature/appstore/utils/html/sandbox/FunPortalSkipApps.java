/*
 * Looks up an app by the code given in "app" and opens it from the held activity. The lookup is
 * asynchronous, so the reply to the web caller is sent from its callback. The reply is success
 * after the found app is opened, or the lookup's own message when no app comes back.
 */
package com.renrirex.feature.appstore.utils.html.sandbox;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class FunPortalSkipApps extends BSMJSPlugin {
    private static final String PARAM_APP = "app";

    /**
     * Held weakly so a pending lookup does not keep the activity alive.
     */
    private final WeakReference<FragmentActivity> mActivity;

    public FunPortalSkipApps(FragmentActivity activity) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void execute(BSMJSMethod bsmjsMethod) {
        if (isParamsIncorrect(bsmjsMethod, PARAM_APP))
            return;
        try {
            JSONObject jsonObject = new JSONObject(bsmjsMethod.getParam());
            String appCode = jsonObject.getString(PARAM_APP);
            AccessAppHelper.requestApp(appCode, (app, message) -> {
                if (app != null) {
                    // By the time the callback runs, the activity may be gone, and null is then
                    // passed to openApp.
                    AccessAppHelper.openApp(mActivity.get(), app);
                    loadSuccess(bsmjsMethod);
                } else {
                    loadError(bsmjsMethod, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            loadError(bsmjsMethod, "参数错误，请检查参数");
        }
    }

    @Override
    public String methodName() {
        return MethodsSandbox.FUN_PORTAL_SKIP_APPS;
    }
}
