/*
 * JS plugin that posts a form request to a page-supplied URL, sending the client fields from the
 * page plus the current account's user id and password from AccountManager. Before sending, the
 * URL's scheme and authority must equal those of HttpManager's base URL; a mismatch or any
 * exception reports the parameter-error message through loadFail. A server response is passed to
 * loadSuccess, and an HTTP failure reports a service error.
 */
package com.renrirex.feature.appstore.utils.html.outer;

import android.content.Context;
import android.net.Uri;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.utils.http.MFormRequest;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.http.HttpCallback;
import com.renrirex.xm.http.HttpManager;
import com.renrirex.xm.http.entity.RealResponse;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.utils.ResUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取Eplat Token：以当前用户的账号密码向 requestURL 表单请求，返回服务端的响应；
 * requestURL 须与应用服务地址同源（协议、主机、端口），否则不发送账号密码
 */
public class FunGetEPlatToken extends BSMJSPlugin {

    /*Eplat Token参数*/
    private static final String[] EPLAT_TOKEN = {
            "requestURL", "clientId", "clientSecret", "grantType", "scope"
    };

    @Override
    public JsFun name() {
        return new JsFun("getEPlatToken", ResUtils.getString(R.string.fun_get_eplat_token));
    }

    @Override
    protected String[] requiredKey() {
        return EPLAT_TOKEN;
    }

    @Override
    protected void execute(Context context, JSONObject json) {
        try {
            Map<String, Object> params = new HashMap<>();
            String requestURL = json.optString("requestURL");
            Uri target = Uri.parse(requestURL), server = Uri.parse(HttpManager.getInstance().getBaseUrl());
            if (!(server.getScheme() + "://" + server.getAuthority()).equals(target.getScheme() + "://" + target.getAuthority())) {
                loadFail("参数错误，请检查参数");
                return;
            }
            params.put("client_id", json.optString("clientId"));
            params.put("client_secret", json.optString("clientSecret"));
            params.put("grant_type", json.optString("grantType"));
            params.put("scope", json.optString("scope"));
            // Username and password come from the account store, never from the JSON arguments.
            params.put("username", AccountManager.getUserId());
            params.put("password", AccountManager.getUserData().getPassword());

            new MFormRequest().url(requestURL).post(params)
                    .call(new HttpCallback.JSONCallback() {
                        @Override
                        public void onSuccess(JSONObject res) {
                            loadSuccess(res);
                        }

                        @Override
                        public void onFailure(RealResponse response) {
                            loadFail("服务异常，请联系客服");
                        }
                    });
        } catch (Exception e) {
            // Catches exceptions thrown while checking the URL, reading the account or starting
            // the request; HTTP failures arrive through onFailure instead.
            XLog.printStackTrace(e);
            loadFail("参数错误，请检查参数");
        }
    }
}
