/*
 * Logs in with a mobile number and SMS code by building a LoginRequest typed as SMS login,
 * optionally RSA-encrypting both values, and sending it through UserAPI.login. On success it
 * passes the user data to UserAPI.loginSuccess, returns the token under "token" and finishes on
 * the activity. On failure it returns code and message and may show a tip; after a decrypt error
 * it disables encryption.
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
 * 验证码登录
 *
 */
public class FunLoginByCode extends BSMJSPlugin {

    private static final String TAG = "FunLoginByCode";
    public static final String MOBILE_PHONE = "mobilePhone";
    public static final String SMS_CODE = "code";

    /**
     * Both keys are declared required through requiredKey.
     */
    static final String[] LOGIN_BY_CODE_PARAM = new String[]{MOBILE_PHONE, SMS_CODE};

    @Override
    public JsFun name() {
        return new JsFun("loginByCode", ResUtils.getString(R.string.fun_login_by_code));
    }

    @Override
    protected String[] requiredKey() {
        return LOGIN_BY_CODE_PARAM;
    }

    @Override
    public void execute(Context context, JSONObject param) throws PluginActivityException {
        // Captured up front so the callbacks can finish or show tips on the same activity.
        final FragmentActivity activity = getActivity();
        String mobilePhone = param.optString(MOBILE_PHONE);
        String code = param.optString(SMS_CODE);
        // The phone number and code fill the user and password slots of the request.
        final LoginRequest request = new LoginRequest(mobilePhone, code);
        // 登录背景
        request.setLoginAction(true);
        // 登录类型
        request.setLoginType(LoginRequest.LOGIN_TYPE_SMS);
        // 是否加密
        if (AppstoreAPI.enableLoginEncrypt()){
            String encryptPhone = RSAUtils.encrypt(mobilePhone, AppstoreAPI.getRsaPublicKey());
            String encryptCode = RSAUtils.encrypt(code, AppstoreAPI.getRsaPublicKey());
            // The encrypted values replace the plain ones only when both are non-empty; otherwise
            // the plain values go out with the encrypt flag unset.
            if (!TextUtils.isEmpty(encryptPhone) && !TextUtils.isEmpty(encryptCode)){
                request.setUserId(encryptPhone);
                request.setPassword(encryptCode);
                request.setEncrypt(true);
            }
        }
        UserAPI.login(request, new UserAPI.CasCallback() {
            @Override
            public void success(UserData userData) {
                UserAPI.loginSuccess(userData);
                FunLoginByCode.this.loadSuccess("token", userData.getAccessToken());
                LoginHelper.loginFinish(activity);
            }

            @Override
            public void fail(int errorCode, String errorMessage) {
                // 加密登录失败时关闭加密
                if (UserAPI.DECRYPT_ERROR == errorCode){
                    // Wiping the key and turning the flag off makes later password and code logins
                    // skip encryption.
                    AppstoreAPI.setRsaPublicKey("");
                    AppstoreAPI.enableLoginEncrypt(false);
                }
                Map<String, Object> result = new HashMap<>();
                result.put("code", errorCode);
                result.put("message", errorMessage);
                // The result map carries "code" and "message".
                FunLoginByCode.this.loadFail(result);
                XLog.i(TAG, errorMessage);
                // isLoginAction is always true here because it is set above, so enableLoginToast
                // alone decides the tip.
                if (request.isLoginAction() && LoginHelper.enableLoginToast()){
                    UserAPI.loginFailTip(activity, errorCode, errorMessage);
                }
            }
        });
    }
}
