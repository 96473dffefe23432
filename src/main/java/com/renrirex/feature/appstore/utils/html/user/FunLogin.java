/*
 * Performs password login for a web page by building a LoginRequest from user and password,
 * RSA-encrypting both when AppstoreAPI asks for it, and sending it through UserAPI.login. On
 * success it passes the user data to UserAPI.loginSuccess, returns the access token under "token"
 * and calls LoginHelper.loginFinish on the activity. On failure it returns code and message and
 * may show a tip; after a decrypt error it turns encryption off so later attempts skip it.
 */
package com.renrirex.feature.appstore.utils.html.user;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.appstore.AppstoreAPI;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.utils.helper.LoginHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.feature.sandbox.plugin.PluginActivityException;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.thrid.RSAUtils;
import com.renrirex.xm.user.UserAPI;
import com.renrirex.xm.user.UserData;
import com.renrirex.xm.user.entity.LoginRequest;
import com.renrirex.xm.utils.ResUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 账号密码登录
 *
 */
public class FunLogin extends BSMJSPlugin {

    private static final String TAG = "FunLogin";
    private static final String USER = "user";
    private static final String PASSWORD = "password";

    static final String[] LOGIN_PARAM = new String[]{USER, PASSWORD};

    @Override
    public JsFun name() {
        return new JsFun("login", ResUtils.getString(R.string.fun_login));
    }

    @Override
    protected String[] requiredKey() {
        return LOGIN_PARAM;
    }

    @Override
    public void execute(Context context, JSONObject param) throws PluginActivityException {
        // Fetched before the asynchronous call so that both callbacks use the same activity.
        final FragmentActivity activity = getActivity();
        String user = param.optString(USER);
        String password = param.optString(PASSWORD);
        final LoginRequest request = new LoginRequest(user, password);
        // 是否加密
        if (AppstoreAPI.enableLoginEncrypt()){
            String encryptUser = RSAUtils.encrypt(user, AppstoreAPI.getRsaPublicKey());
            String encryptPwd = RSAUtils.encrypt(password, AppstoreAPI.getRsaPublicKey());
            // Both values must encrypt to non-empty text; if either is empty, the request keeps
            // the plain values and the encrypt flag stays unset.
            if (!TextUtils.isEmpty(encryptUser) && !TextUtils.isEmpty(encryptPwd)){
                request.setUserId(encryptUser);
                request.setPassword(encryptPwd);
                request.setEncrypt(true);
            }
        }
        // 登录类型
        request.setLoginType(LoginRequest.LOGIN_TYPE_PASSWORD);
        // 登录背景
        request.setLoginAction(true);
        // 登录
        UserAPI.login(request, new UserAPI.CasCallback() {
            @Override
            public void success(UserData userData) {
                UserAPI.loginSuccess(userData);
                FunLogin.this.loadSuccess("token", userData.getAccessToken());
                LoginHelper.loginFinish(activity);
            }

            @Override
            public void fail(int errorCode, String errorMessage) {
                // 加密登录失败时关闭加密
                if (UserAPI.DECRYPT_ERROR == errorCode){
                    // Clearing the stored key and the flag together makes the next login skip the
                    // encryption branch above.
                    AppstoreAPI.setRsaPublicKey("");
                    AppstoreAPI.enableLoginEncrypt(false);
                }
                Map<String, Object> result = new HashMap<>();
                result.put("code", errorCode);
                result.put("message", errorMessage);
                // The failure payload holds the numeric code and the message, e.g. {code:
                // errorCode, message: errorMessage}.
                FunLogin.this.loadFail(result);
                XLog.i(TAG, errorMessage);
                // isLoginAction was set true above, so whether the tip shows depends on
                // enableLoginToast.
                if (request.isLoginAction() && LoginHelper.enableLoginToast()){
                    UserAPI.loginFailTip(activity, errorCode, errorMessage);
                }
            }
        });
    }
}
