/*
 * Opens a URL requested by web code, either in the system browser or inside the app as a web app.
 * Only a "type" of exactly "2" chooses the external browser. Any other or missing type builds an
 * AccessApp for in-app opening, titled by the optional "name". The activity is held weakly, so
 * this plugin does not keep it alive.
 */
package com.renrirex.feature.appstore.utils.html.sandbox;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.feature.common.SystemHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.router.entity.AccessApp;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class FunOpenUrl extends BSMJSPlugin {
    private static final String KEY_NAME = "name";
    private static final String KEY_TYPE = "type";
    private static final String KEY_URL = "url";
    private static final String TYPE_EXTERNAL_BROWSER = "2";

    private final WeakReference<FragmentActivity> mActivity;

    public FunOpenUrl(FragmentActivity activity) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void execute(BSMJSMethod bsmjsMethod) {
        if (isParamsIncorrect(bsmjsMethod, KEY_URL))
            return;
        try {
            JSONObject paramJson = new JSONObject(bsmjsMethod.getParam());
            String url = paramJson.getString(KEY_URL);
            AccessApp app;
            if (paramJson.has(KEY_TYPE) && TYPE_EXTERNAL_BROWSER.equals(paramJson.getString(KEY_TYPE))) {
                // If the activity has already been collected, get() passes null on to openBrowser.
                SystemHelper.openBrowser(mActivity.get(), url);
            } else {
                String name;
                if (paramJson.has(KEY_NAME)) {
                    name = paramJson.getString(KEY_NAME);
                } else {
                    // A missing name becomes an empty title rather than an error.
                    name = "";
                }
                // Every in-app URL uses the same fixed app code, type and animation value, so only
                // name and url differ between calls.
                app = new AccessApp();
                app.setAppName(name);
                app.setAppCode("com.renrirex.browser");
                app.setAppUrl(url);
                app.setLoadAnimType(0);
                app.setAppType("2");
                AccessAppHelper.openHtmlApp(app);
            }
            // Success is sent as soon as the open call returns; no result from it is checked.
            loadSuccess(bsmjsMethod);
        } catch (JSONException e) {
            e.printStackTrace();
            loadError(bsmjsMethod, "参数错误，请检查参数");
        }
    }

    @Override
    public String methodName() {
        return MethodsSandbox.FUN_OPEN_URL;
    }
}
