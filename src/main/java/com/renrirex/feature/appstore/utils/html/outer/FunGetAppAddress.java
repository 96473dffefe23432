/*
 * Answers the JS call getUrlByAppCode by looking up an app by its code through AppstoreService and
 * returning that app's URL under the key "url". An empty code fails at once; otherwise the result
 * comes back asynchronously as either the URL or the service's failure message.
 */
package com.renrirex.feature.appstore.utils.html.outer;

import android.content.Context;
import android.text.TextUtils;

import com.renrirex.feature.appstore.AppstoreService;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.utils.ResUtils;

import org.json.JSONObject;

/**
 * 获取应用首页地址
 *
 */
public class FunGetAppAddress extends BSMJSPlugin {

    /**
     * Input key read from param, and the only key listed by requiredKey.
     */
    static final String APP_CODE = "appCode";
    static final String APP_URL = "url";

    @Override
    public JsFun name() {
        return new JsFun("getUrlByAppCode", ResUtils.getString(R.string.fun_get_app_address));
    }

    @Override
    protected String[] requiredKey() {
        return new String[]{APP_CODE};
    }

    @Override
    protected void execute(Context context, JSONObject param) {
        String appCode = param.optString(APP_CODE);
        // optString yields "" for an absent key, so this catches both a missing and a blank
        // appCode before any request is made.
        if (TextUtils.isEmpty(appCode)){
            loadFail(APP_CODE + ResUtils.getString(SandboxConstants.NOT_ALLOW_EMPTY));
            return;
        }
        AppstoreService.getAppInfoByAppCode(appCode, response -> {
            if (response.isSuccess()){
                loadSuccess(APP_URL, response.getData().getAppUrl());
            } else{
                loadFail(response.getMessage());
            }
        });
    }
}
