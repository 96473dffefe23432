/*
 * Front door for the user module. login and refresh delegate to UserService and pass its results
 * on. login also compares the new user id with the one cached before the call, and notifies the
 * routed UserChangeProvider when it changed. loginSuccess and logout keep two login flags in step
 * (the AccountManager status and a "login_status" boolean in the "sp_user" preferences) and
 * publish or clear the user through BWPortalProviderUtils. A static loginType bit mask tells which
 * kind of forced login is in effect, and transformAccount rewrites seven-character W accounts into
 * six-character D or E accounts before UserService sends them.
 */
package com.renrirex.xm.user;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.renrirex.xm.router.provider.user.UserChangeProvider;
import com.renrirex.xm.user.entity.LoginRequest;
import com.renrirex.xm.user.utils.BWPortalProviderUtils;
import com.renrirex.xm.user.utils.UserService;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.SharePrefUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.therouter.TheRouter;

public class UserAPI {
    /**
     * Receives the outcome of login or refresh. Each reply path in UserService ends in one of
     * these two methods, and fail carries either the server's code or UserService.SERVER_ERROR
     * (-100) for transport errors.
     */
    public interface CasCallback{
        /**
         * 接口成功
         * @param userData
         */
        void success(UserData userData);

        /**
         * 接口失败
         * @param code 错误码{@link UserAPI#LOGIN_EMAIL_SUCCESS}...
         * @param message 错误信息
         */
        void fail(int code,String message);
    }

    private static final int WU_GANG_ID_LENGTH = 7;

    private static final int WU_GANG_ID_CHANGED_LENGTH = 6;

    private static final String WU_GANG_START_WITH = "W";
    /**
     * Prefix pairs for the account rewrite: W0 maps to D and W1 maps to E, so the name gets one
     * character shorter, going from WU_GANG_ID_LENGTH to WU_GANG_ID_CHANGED_LENGTH.
     */
    private static final String WU_GANG_START_WITH_W0 = "W0";
    private static final String WU_GANG_START_WITH_W1 = "W1";

    private static final String WU_GANG_START_WITH_D = "D";
    private static final String WU_GANG_START_WITH_E = "E";

    /**
     * 登录类型标志位
     */
    private static int loginType = 0;
    /**
     * 设置登录类型标志位
     */
    public static void setLoginType(int loginType) {
        // The value is stored as given, with no check. Only bits 1, 2 and 4 are ever read back, by
        // the is...Login methods.
        UserAPI.loginType = loginType;
    }
    /**
     * 登录接口请求类型
     */
    public static int getLoginType() {
        return loginType;
    }
    /**
     * 必须登录
     */
    public static boolean isMustLogin() {
        // Each check tests a single bit, so several can be true at once. For loginType 5 (binary
        // 101), isMustLogin and isUnAuthLogin are true and isExpiredLogin is false. The default 0
        // makes all three false.
        return (getLoginType() & 1) == 1;
    }
    /**
     * 单点登录
     */
    public static boolean isUnAuthLogin() {
        return (getLoginType() & 4) == 4;
    }

    /**
     * 凭证过期强行登录
     * @return
     */
    public static boolean isExpiredLogin() {
        return  (getLoginType() & 2) == 2;
    }

    public static final int LOGIN_EMAIL_SUCCESS = 50011;
    /**
     * 首次登录密码为邮箱地址 需提示修改密码，部分接口可以访问
     */
    public static final int LOGIN_EMAIL_FAIL = 50012;
    /**
     * 用户信息不完整，部分接口可以访问
     */
    public static final int LOGIN_NO_EMAIL = 50013;
    /**
     * 用户不存在需手动离线登录
     */
    public static final int LOGIN_NO_USER = 50014;

    /**
     * 50003 is also UserService.TOKEN_VALID, which checkToken treats as a valid token.
     */
    public static final int LOGIN_NO_PERMISSION = 50003;
    public static final int LOGIN_PWD_ERROR = 50002;

    public static final int DECRYPT_ERROR = 51000;

    /**
     * 本地：TOKEN过期错误
     */
    public static final int TOKEN_EXPIRED = 60002;
    /**
     * 本地：TOKEN解析异常
     */
    public static final int TOKEN_PARSE_ERROR = 60003;
    /**
     * 本地：非法TOKEN
     */
    public static final int TOKEN_INVALID = 60004;

    /**
     * 调用登录接口
     * @param loginRequest
     * @param callback
     */
    public static void login(LoginRequest loginRequest,CasCallback callback){
        // Read before UserService.login saves the new user in its place.
        UserData cacheUser = AccountManager.loadUserDataFromCache();
        // The result arrives asynchronously. By the time success runs, UserService has already
        // saved the new user and notified UserProvider, so the user-change check and the caller's
        // callback come last.
        UserService.login(loginRequest, new CasCallback() {
            @Override
            public void success(UserData userData) {
                //登录成功后，与缓存用户比较，校验用户是否变化
                UserChangeProvider userChangeProvider = TheRouter.get(UserChangeProvider.class);
                if (userChangeProvider != null) {
                    // The change fires only when a provider is registered and a user was cached
                    // before. A first login, with no cached user, never counts as a change. The
                    // new id comes from optString, so a missing userId arrives as an empty string
                    // and is compared as one.
                    if (cacheUser != null && !userData.getUserId().equals(cacheUser.getUserId())) {
                        userChangeProvider.userChange();
                    }
                }
                callback.success(userData);
            }

            @Override
            public void fail(int code, String message) {
                callback.fail(code,message);
            }
        });
    }

    /**
     * 刷新登录凭证
     * @param userData
     * @param callback
     */
    public static void refresh(UserData userData,CasCallback callback){
        // Pure pass-through. UserService.refresh has already written the new token into this same
        // UserData object and saved it before success is forwarded.
        UserService.refresh(userData, new CasCallback() {
            @Override
            public void success(UserData userData) {
                callback.success(userData);
            }

            @Override
            public void fail(int code, String message) {
                callback.fail(code,message);
            }
        });
    }

    /**
     * Call this after a successful login. It sets the AccountManager flag and the preference flag
     * together, then hands the user to BWPortalProviderUtils; logout undoes the same three steps
     * in the same order.
     */
    public static void loginSuccess(UserData userData) {
        AccountManager.setLoginStatus(true);
        setLoginStatus(true);
        BWPortalProviderUtils.saveUserData(userData);
    }

    public static void logout() {
        logout(false);
    }

    /**
     * Ends the previous session (both login flags, the published user) before a new login; the
     * stored user stays, so the new login can tell whether the user changed.
     */
    public static void clearLogin() {
        logout(false);
    }

    /**
     * isCancel true is for cancelling the account: besides dropping both flags and the published
     * user, it also clears AccountManager's cache. false keeps the stored user.
     */
    public static void logout(boolean isCancel) {
        AccountManager.setLoginStatus(false);
        setLoginStatus(false);
        BWPortalProviderUtils.clearUserProvider();
        if (isCancel) {
            //注销需要清空一些缓存，不影响系统伸缩的缓存不用清空
            AccountManager.clearCache();
        }
    }

    /**
     * 登录失败，根据返回的错误码选择提示方式。接口返回的错误码根据具体需求{@link UserAPI#LOGIN_NO_PERMISSION}...
     * @param context
     * @param errorCode 错误码
     * @param message 错误信息
     */
    @SuppressLint("CheckResult")
    public static void loginFailTip(Context context,int errorCode, String message) {
        // 50003, 50011 and 50013 get a modal dialog titled with the app name. Every other code,
        // including 50012 and SERVER_ERROR, only gets a short toast of the message.
        if (errorCode == UserAPI.LOGIN_NO_PERMISSION
                || errorCode == UserAPI.LOGIN_EMAIL_SUCCESS
                || errorCode == UserAPI.LOGIN_NO_EMAIL) {
            //这些错误码采用dialog提示
            new MaterialAlertDialogBuilder(context, R.style.bw_dialog)
                    .setTitle(AppUtils.getAppName())
                    .setMessage(message)
                    .setPositiveButton(R.string.btn_confirm, null)
                    .show();
        } else {
            ToastUtils.showShort(message);
        }
    }

    /**
     * 软件入口：用户名转换
     * @param userName
     * @return
     */
    public static String transformAccount(@NonNull String userName){
        // Only seven-character names starting with W are touched. "W012345" becomes "D12345" and
        // is returned at once, and "W123456" becomes "E23456". Any other W name such as "W234567",
        // or a name of any other length, comes back unchanged.
        if (userName.length() == WU_GANG_ID_LENGTH && userName.startsWith(WU_GANG_START_WITH)) {
            if (userName.startsWith(WU_GANG_START_WITH_W0)) {
                return WU_GANG_START_WITH_D + userName.substring(WU_GANG_START_WITH_W0.length());
            } else if (userName.startsWith(WU_GANG_START_WITH_W1)) {
                userName = WU_GANG_START_WITH_E + userName.substring(WU_GANG_START_WITH_W1.length());
            }
        }
        return userName;
    }

    /**
     * 软件出口：用户名转换还原
     * @param transformAccount
     * @return
     */
    private static String unTransformAccount(@NonNull String transformAccount) {
        // Inverse of transformAccount for six-character D or E names: "D12345" gives back
        // "W012345" and "E23456" gives "W123456". Other names pass through unchanged.
        if (transformAccount.startsWith(WU_GANG_START_WITH_E) && transformAccount.length() == WU_GANG_ID_CHANGED_LENGTH) {
            transformAccount = WU_GANG_START_WITH_W1 + transformAccount.substring(WU_GANG_START_WITH_E.length());
        } else if (transformAccount.startsWith(WU_GANG_START_WITH_D) && transformAccount.length() == WU_GANG_ID_CHANGED_LENGTH) {
            transformAccount = WU_GANG_START_WITH_W0 + transformAccount.substring(WU_GANG_START_WITH_D.length());
        }
        return transformAccount;
    }

    private static final String LOGIN_STATUS = "login_status";

    public static boolean getLoginStatus() {
        // Reads the flag that loginSuccess and logout write through setLoginStatus.
        return SharePrefUtils.getInstance("sp_user").getBoolean(LOGIN_STATUS);
    }

    public static void setLoginStatus(boolean loginStatus) {
        SharePrefUtils.getInstance("sp_user").put(LOGIN_STATUS, loginStatus);
    }

    /**
     * 从缓存读取账号密码构建登录请求
     * @return
     */
    public static LoginRequest getLoginRequest() {
        UserData userData = AccountManager.getUserData();
        // Rebuilds a request from the stored id and password. The stored id is the one the server
        // returned, and UserService.login runs it through transformAccount again, which leaves
        // six-character D or E ids unchanged.
        return new LoginRequest(userData.getUserId(), userData.getPassword());
    }
}
