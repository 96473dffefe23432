/*
 * Replies to the web caller with a map describing the host app: appId and productVersion come from
 * ENV, and appName and appVersion come from AppUtils. The version is looked up by the app's own
 * package name.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.base.ENV;
import com.renrirex.xm.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class FunAppInfo extends BSMJSPlugin {

    @Override
    public void execute(BSMJSMethod bsmjsMethod) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", ENV.getAppId());
        params.put("appName", AppUtils.getAppName());
        params.put("appVersion", AppUtils.getAppVersionName(AppUtils.getAppPackageName()));
        params.put("productVersion", ENV.getProductVersion());
        loadSuccess(bsmjsMethod, params);
    }

    @Override
    public String methodName() {
        return "appInfo";
    }
}
