/*
 * Answers the JS call portalSkipApps by fetching the app record for the given app code, optionally
 * replacing its path with the caller's, and opening it through AccessAppHelper. Blank codes fail
 * before any request; the outcome is reported from the asynchronous callback.
 */
package com.renrirex.feature.appstore.utils.html.outer;

import android.content.Context;
import android.text.TextUtils;

import com.renrirex.feature.appstore.AppstoreService;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.router.entity.AccessApp;
import com.renrirex.xm.utils.ResUtils;

import org.json.JSONObject;

/**
 * 宿主app跳转存在的应用
 *
 */
public class FunPortalSkipApps extends BSMJSPlugin {

    private static final String KEY_APP = "app";
    private static final String KEY_PATH = "path";

    @Override
    public JsFun name() {
        return new JsFun("portalSkipApps", ResUtils.getString(R.string.fun_portal_skip_apps));
    }

    @Override
    protected String[] requiredKey() {
        return new String[]{KEY_APP};
    }

    @Override
    public void execute(Context context, JSONObject param) {
        String app = param.optString(KEY_APP);
        if (TextUtils.isEmpty(app)){
            loadFail(KEY_APP + ResUtils.getString(SandboxConstants.NOT_ALLOW_EMPTY));
            return;
        }
        AppstoreService.getAppInfoByAppCode(app, response -> {
            if (response.isSuccess()){
                AccessApp accessApp = response.getData();
                // Only the presence of "path" is checked, so an empty path still replaces the one
                // returned by the service.
                if (param.has(KEY_PATH)){
                    accessApp.setPath(param.optString(KEY_PATH));
                }
                AccessAppHelper.openApp(context, accessApp);
                // Success is reported once openApp has been called, not after the app finishes
                // loading.
                loadSuccess();
            } else{
                loadFail(response.getMessage());
            }
        });
    }
}
