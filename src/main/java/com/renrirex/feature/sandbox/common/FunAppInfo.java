/*
 * JavaScript plugin that returns basic app identity to the page as one map: the environment app
 * id, the display name, the version name of the app's own package and the product version.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.base.ENV;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.ResUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class FunAppInfo extends BSMJSPlugin {

    private static final String APP_ID = "appId";
    private static final String APP_NAME = "appName";
    private static final String APP_VERSION = "appVersion";
    private static final String PRODUCT_VERSION = "productVersion";

    @Override
    public JsFun name() {
        return new JsFun("appInfo", ResUtils.getString(R.string.fun_app_info));
    }

    @Override
    public void execute(Context context, JSONObject params) {
        HashMap<String, Object> data = new HashMap<>();
        data.put(APP_ID, ENV.getAppId());
        data.put(APP_NAME, AppUtils.getAppName());
        // The version is looked up by this app's own package name, so it reports the host app's
        // versionName.
        data.put(APP_VERSION, AppUtils.getAppVersionName(AppUtils.getAppPackageName()));
        data.put(PRODUCT_VERSION, ENV.getProductVersion());
        loadSuccess(data);
    }
}
