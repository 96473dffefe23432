/*
 * Serves login calls that HTML pages make through the sandbox JS bridge. execute routes each API
 * name to one of four actions: password login, SMS code login, a query of which face, fingerprint
 * and gesture logins are available, or a login by one of those modes. Password and SMS logins
 * parse their fields from the JSON parameter into a LoginRequest and share loginRequest, which
 * clears the current login, calls UserAPI and answers the page with the token or an error map.
 * Face, fingerprint and gesture logins first check that the user enabled that mode, then hand off
 * to LoginHelper with a shared callback. The failure-toast switch is static and so shared by every
 * instance.
 */
package com.renrirex.feature.appstore.utils.html;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.appstore.utils.helper.LoginHelper;
import com.renrirex.feature.appstore.utils.helper.QuickAuthHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.launcher.StartActivityLauncher;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.user.UserAPI;
import com.renrirex.xm.user.UserData;
import com.renrirex.xm.user.entity.LoginRequest;
import com.renrirex.xm.thrid.GsonUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BSM Html登录劫持插件
 */
public class LoginPlugin extends BSMJSPlugin {

    /**
     * Holds the host activity weakly so the plugin does not keep it alive; get() can return null
     * once the activity is gone, and that value is passed on to LoginHelper as it is.
     */
    final WeakReference<FragmentActivity> weakReference;

    /**
     * API names a page may call; execute matches these exact strings, and getMethodList publishes
     * the same four.
     */
    final static String FUN_LOGIN = "login";
    final static String FUN_LOGIN_BY_CODE = "loginByCode";
    final static String FUN_BIOLOGICAL_LOGIN_INFO = "getBiologicalLoginInfo";
    final static String FUN_BIOLOGICAL_LOGIN = "loginByBiological";

    /**
     * 密码登录参数
     */
    final static String[] LOGIN_PARAM = {"user", "password"};
    /**
     * 手机号验证码登录参数
     */
    final static String[] LOGIN_BY_CODE_PARAM = {"mobilePhone", "code"};

    /**
     * Static, so switching it off in one place silences login failure toasts for all plugin
     * instances until it is switched back on.
     */
    static boolean enableLoginToast = true;//默认开启，登录业务错误toast提示

    /**
     * The face flow and the gesture flow each get their own launcher, both built in the
     * constructor from the same activity.
     */
    private final StartActivityLauncher faceAuthLaunch;
    private final StartActivityLauncher gestureLaunch;

    public LoginPlugin(@NonNull FragmentActivity activity) {
        super(activity);
        weakReference = new WeakReference<>(activity);
        faceAuthLaunch = new StartActivityLauncher(activity);
        gestureLaunch = new StartActivityLauncher(activity);
    }

    @Override
    public String[] getMethodList() {
        return new String[]{FUN_LOGIN, FUN_LOGIN_BY_CODE, FUN_BIOLOGICAL_LOGIN, FUN_BIOLOGICAL_LOGIN_INFO};
    }

    @Override
    public void execute(BSMJSMethod method) {
        // An API name outside these four cases falls through the switch, so the page gets no reply
        // at all.
        switch (method.getApiName()) {
            case FUN_LOGIN://密码登录
                login(method);
                break;
            case FUN_LOGIN_BY_CODE://手机验证码登录
                loginByCode(method);
                break;
            case FUN_BIOLOGICAL_LOGIN_INFO://生物识别方式
                getBiometricLogin(method);
                break;
            case FUN_BIOLOGICAL_LOGIN://生物识别登录
                biologicalLogin(method);
                break;
        }
    }

    /**
     * HTMLs注册插件：cas登录[密码登录]，参数user password
     */
    private void login(@NonNull BSMJSMethod method) {
        try {
            // When the parameter check fails, this method returns without sending anything further
            // itself.
            if (isParamsIncorrect(method, LOGIN_PARAM)) {
                return;
            }
            JSONObject object = new JSONObject(method.getParam());
            // getString throws JSONException when a key is absent, which lands in the catch below
            // and answers the page with the parameter error.
            String user = object.getString("user");
            String password = object.getString("password");
            LoginRequest request = new LoginRequest(user, password);
            request.setLoginType(LoginRequest.LOGIN_TYPE_PASSWORD);
            request.setLoginAction(true);
            loginRequest(request, method);
        } catch (JSONException e) {
            e.printStackTrace();
            loadError(method, "参数错误，请检查参数");
        }
    }

    /**
     * HTMLs注册插件：cas登录[短信登录]，参数 mobilePhone code
     */
    private void loginByCode(@NonNull BSMJSMethod method) {
        try {
            if (isParamsIncorrect(method, LOGIN_BY_CODE_PARAM)) {
                return;
            }
            JSONObject object = new JSONObject(method.getParam());
            // The phone number and SMS code travel in the request's user and password slots; the
            // login type set below tells them apart.
            String user = object.getString("mobilePhone");
            String password = object.getString("code");
            LoginRequest request = new LoginRequest(user, password);
            request.setLoginAction(true);
            request.setLoginType(LoginRequest.LOGIN_TYPE_SMS);
            loginRequest(request, method);
        } catch (JSONException e) {
            e.printStackTrace();
            loadError(method, "参数错误，请检查参数");
        }
    }

    /**
     * HTMLs注册插件：查询生物识别方式
     */
    private void getBiometricLogin(@NonNull BSMJSMethod method) {
        Map<String, String> results = new HashMap<>();
        // Face and fingerprint report three states: 2 when the device lacks support, otherwise 1
        // if the user enabled it and 0 if not; a face-capable device with face login off yields
        // "0". Gesture has no unsupported state, so it is only 1 or 0.
        results.put("isOpenFaceLogin", QuickAuthHelper.supportFace() ? (QuickAuthHelper.enableFaceLogin() ? "1" : "0") : "2");
        results.put("isOpenFingerLogin", QuickAuthHelper.supportBiometric() ? (QuickAuthHelper.enableFingerprintLogin() ? "1" : "0") : "2");
        results.put("isOpenGestureLogin", QuickAuthHelper.enableGestureLogin() ? "1" : "0");
        loadSuccess(method, (Object) results);
    }

    /**
     * 发起登录请求
     *
     * @param request 登录参数
     * @param method  回调
     */
    private void loginRequest(LoginRequest request, BSMJSMethod method) {
        // The current login is cleared before the request is sent, whatever the outcome of the new
        // attempt.
        UserAPI.clearLogin();
        UserAPI.login(request, new UserAPI.CasCallback() {
            @Override
            public void success(UserData data) {
                // The token is read from AccountManager only after loginSuccess runs, and the page
                // is answered before LoginHelper.loginFinish takes over the activity.
                UserAPI.loginSuccess(data);
                Map<String, String> results = new HashMap<>();
                results.put("token", AccountManager.getAccessToken());
                loadSuccess(method, results);
                LoginHelper.loginFinish(weakReference.get(), false);
            }

            @Override
            public void fail(int code, String msg) {
                // The page receives the numeric code and the message as one error object, and the
                // same map is logged as JSON.
                Map<String, Object> results = new HashMap<>();
                results.put("code", code);
                results.put("message", msg);
                loadError(method, results);
                XLog.i("login", GsonUtils.toJson(results));
                // Both login paths in this class set loginAction to true, so here the toast
                // depends only on the static switch.
                if (request.isLoginAction() && enableLoginToast()) {
                    UserAPI.loginFailTip(getContext(), code, msg);
                }
            }
        });
    }


    /**
     * HTMLs注册插件：生物识别方式登录
     */
    private void biologicalLogin(@NonNull BSMJSMethod method) {
        try {
            JSONObject object = new JSONObject(method.getParam());
            String loginType = object.getString("loginType");
            // Shared by the face, fingerprint and gesture branches: true marks the stored user
            // data as logged in and passes control to LoginHelper.handleUserToken, while false
            // answers the page with a login failure.
            Callback1<Boolean> success = result -> {
                if (result) {
                    UserAPI.loginSuccess(AccountManager.getUserData());
                    //跳转APP
                    LoginHelper.handleUserToken(weakReference.get(), false);
                } else {
                    loadError(method, "登录失败");
                }
            };
            // A mode the user has not enabled is refused with its own message; any other value,
            // such as "4", gets the invalid-mode error.
            switch (loginType) {
                case "1"://人脸识别
                    if (!QuickAuthHelper.enableFaceLogin()) {
                        loadError(method, "用户未开启人脸登录");
                        return;
                    }
                    LoginHelper.faceAuth(weakReference.get(), faceAuthLaunch, false, success);
                    break;
                case "2"://指纹识别
                    if (!QuickAuthHelper.enableFingerprintLogin()) {
                        loadError(method, "用户未开启指纹登录");
                        return;
                    }
                    LoginHelper.biometricAuth(weakReference.get(), success);
                    break;
                case "3"://手势
                    if (!QuickAuthHelper.enableGestureLogin()) {
                        loadError(method, "用户未开启手势登录");
                        return;
                    }
                    LoginHelper.gestureAuth(weakReference.get(), gestureLaunch, false, success);
                    break;
                default:
                    loadError(method, "不合法的的登录模式");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadError(method, "参数错误，请检查参数");
        }
    }

    /**
     * Getter and setter for the static switch that the failure path of loginRequest reads.
     */
    public static boolean enableLoginToast() {
        return enableLoginToast;
    }

    public static void enableLoginToast(boolean enableLoginToast) {
        LoginPlugin.enableLoginToast = enableLoginToast;
    }

}
