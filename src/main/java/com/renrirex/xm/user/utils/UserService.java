/*
 * Talks to the user endpoints through MJsonRequest and turns their JSON replies into callback
 * results. login and refresh post a parameter map. On CODE_SUCCESS they save the UserData through
 * AccountManager, forward the raw JSON to the routed UserProvider, then call success; any other
 * code, or a transport failure, becomes fail with a code and a message. checkToken and userDetail
 * post without a parameter map and answer through Callback1 with a Boolean or a JSONObject. The
 * endpoint URLs are built when the class loads, from UserENV.SERVICE_CONTEXT and the "/service/"
 * segment.
 */
package com.renrirex.xm.user.utils;

import com.renrirex.xm.http.HttpCallback;
import com.renrirex.xm.http.entity.RealResponse;
import com.renrirex.xm.http.utils.ResponseUtils;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.provider.user.UserProvider;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.user.R;
import com.renrirex.xm.user.UserAPI;
import com.renrirex.xm.user.UserConstants;
import com.renrirex.xm.user.UserData;
import com.renrirex.xm.user.UserENV;
import com.renrirex.xm.user.entity.LoginRequest;
import com.renrirex.xm.user.http.MJsonRequest;
import com.renrirex.xm.utils.DeviceUtils;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.therouter.TheRouter;

import java.util.HashMap;

import org.json.JSONObject;

public class UserService {
    private static final String TAG = "UserService";
    /**
     * 校验token时视为有效的错误码
     */
    public static final int TOKEN_VALID = 50003;

    public static final String SERVICE = "/service/";

    /**
     * Local code passed to CasCallback.fail when a reply has no code field and when the request
     * itself fails.
     */
    public static final int SERVER_ERROR = -100;
    /**
     * This is a string resource id, not a message. It is resolved with ResUtils.getString or
     * passed straight to ToastUtils.showShort.
     */
    public static final int USER_SERVER_ERROR = R.string.user_service_error;

    /**
     * 登录服务
     */
    public static String USER_LOGIN = UserENV.SERVICE_CONTEXT + SERVICE +"S_BE_TM_92";

    /**
     * 刷新access_token接口, 通过access_token刷新
     */
    public static String REFRESH_TOKEN = UserENV.SERVICE_CONTEXT + SERVICE +"S_BE_TM_93";

    /**
     * 校验token服务
     */
    public static String CHECK_TOKEN =  UserENV.SERVICE_CONTEXT + SERVICE +"S_BE_TM_95";

    public static final String KEY_USER_DETAIL = "userDetailInfo";

    /**
     * 获取用户详情服务
     */
    public static String USER_DETAIL = UserENV.SERVICE_CONTEXT + SERVICE + "S_BE_TM_13";

    public static void login(LoginRequest request, UserAPI.CasCallback callback) {
        HashMap<String,Object> map = new HashMap<>();
        //W号转换到D号和E号等6位账号再登录
        map.put(UserConstants.USER_ID, UserAPI.transformAccount(request.getUserId()));
        map.put(UserConstants.PASSWORD, request.getPassword());
        map.put(UserConstants.DEVICE_ID, DeviceUtils.getDeviceId());
        map.put(UserConstants.DEVICE_TYPE, DeviceUtils.getDeviceTypeDesc());
        map.put(UserConstants.OS_NAME, DeviceUtils.getOS());
        map.put(UserConstants.OS_VERSION, DeviceUtils.getSDKVersionName());
        map.put(UserConstants.MAKER, DeviceUtils.getManufacturer());
        map.put(UserConstants.MODEL, DeviceUtils.getModel());
        map.put(UserConstants.LOGIN_TYPE, request.getLoginType());
        map.put(UserConstants.IS_ENCRYPT, request.isEncrypt());
        MJsonRequest.post(USER_LOGIN, map, new HttpCallback.JSONCallback() {
            /**
             * 异步数据获取成功
             *
             * @param response
             */
            @Override
            public void onSuccess(JSONObject response) {
                // A reply without code defaults to SERVER_ERROR and so takes the fail branch.
                int code = response.optInt(UserConstants.CODE, SERVER_ERROR);
                if (ResponseUtils.CODE_SUCCESS == code) {
                    UserData user = new UserData();
                    user.setUserId(response.optString(UserConstants.USER_ID));
                    // The password is taken from the request, not the reply, so
                    // UserAPI.getLoginRequest can later replay the saved credentials.
                    user.setPassword(request.getPassword());
                    user.setUserName(response.optString(UserConstants.USER_NAME));
                    user.setAccessToken(response.optString(UserConstants.ACCESS_TOKEN));
                    // optInt yields 0 when expTime is absent.
                    user.setExpTime(response.optInt(UserConstants.EXP_TIME));
                    // The user is saved before the provider and the callback run. By the time
                    // UserAPI.login compares ids the cache already holds this user, which is why
                    // it reads the old user before calling in.
                    AccountManager.saveUserData(user);
                    loginSuccessProvider(response);
                    callback.success(user);
                } else {
                    // Uses the server's message if present, else the generic localized error.
                    String message = response.optString(UserConstants.MESSAGE, ResUtils.getString(USER_SERVER_ERROR));
                    callback.fail(code,message);
                }
            }

            @Override
            public void onFailure(RealResponse response) {
                callback.fail(SERVER_ERROR,ResUtils.getString(USER_SERVER_ERROR));
                XLog.i(TAG, "login service fail: "+response.errorMsg);
            }
        });
    }

    public static void refresh(UserData user,UserAPI.CasCallback callback) {
        HashMap<String,Object> map = new HashMap<>();
        map.put(UserConstants.ACCESS_TOKEN, user.getAccessToken());
        MJsonRequest.post(REFRESH_TOKEN, map, new HttpCallback.JSONCallback() {
            /**
             * 异步数据获取成功
             *
             * @param response
             */
            @Override
            public void onSuccess(JSONObject response) {
                int code = response.optInt(UserConstants.CODE, SERVER_ERROR);
                if (ResponseUtils.CODE_SUCCESS == code) {
                    // Token and expiry are updated in place on the caller's own UserData object,
                    // which is then saved; the password and other fields stay as they were.
                    user.setAccessToken(response.optString(UserConstants.ACCESS_TOKEN));
                    user.setExpTime(response.optInt(UserConstants.EXP_TIME));
                    AccountManager.saveUserData(user);
                    refreshSuccessProvider(response);
                    callback.success(user);
                } else {
                    String message = response.optString(UserConstants.MESSAGE, ResUtils.getString(USER_SERVER_ERROR));
                    callback.fail(code,message);
                }
            }

            @Override
            public void onFailure(RealResponse response) {
                callback.fail(SERVER_ERROR,ResUtils.getString(USER_SERVER_ERROR));
                XLog.i(TAG, "refresh service fail: "+response.errorMsg);
            }
        });
    }

    /**
     * 登录成功，将接口返回数据通知给UserProvider
     *
     * @param jsonObject
     */
    private static void loginSuccessProvider(JSONObject jsonObject) {
        UserProvider userProvider = TheRouter.get(UserProvider.class);
        // With no provider registered there is nothing to notify, and the login itself still
        // succeeds.
        if (userProvider == null)
            return;
        userProvider.loginSuccess(jsonObject);
    }

    private static void refreshSuccessProvider(JSONObject jsonObject) {
        UserProvider userProvider = TheRouter.get(UserProvider.class);
        if (userProvider == null)
            return;
        userProvider.refreshSuccess(jsonObject);
    }

    /**
     * 检查Token
     *
     * @param callback
     */
    public static void checkToken(Callback1<Boolean> callback) {
        MJsonRequest.post(CHECK_TOKEN, new HttpCallback.JSONCallback() {
            /**
             * 异步数据获取成功
             *
             * @param response
             */
            @Override
            public void onSuccess(JSONObject response) {
                // Without a code field only a toast is shown. The callback is not called, so the
                // caller gets no answer for this reply.
                if (!response.has(UserConstants.CODE)) {
                    ToastUtils.showShort(USER_SERVER_ERROR);
                    return;
                }
                int code = response.optInt(UserConstants.CODE);
                // Both CODE_SUCCESS and 50003 count as a valid token. Any other code that is
                // present yields false.
                if (TOKEN_VALID == code || ResponseUtils.CODE_SUCCESS == code) {
                    callback.invoke(true);
                } else {
                    callback.invoke(false);
                }
            }

            @Override
            public void onFailure(RealResponse response) {
                //校验失败时，默认跳转登录页认证
                callback.invoke(false);
                // A transport failure answers false and also shows the generic error toast.
                ToastUtils.showShort(USER_SERVER_ERROR);
            }
        });
    }


    public static void userDetail(Callback1<JSONObject> callback) {
        MJsonRequest.post(USER_DETAIL, new HttpCallback.JSONCallback() {
            /**
             * 异步数据获取成功
             *
             * @param response
             */
            @Override
            public void onSuccess(JSONObject response) {
                // Unlike login, a missing code defaults to 0 here, not to SERVER_ERROR.
                int code = response.optInt(UserConstants.CODE);
                if (ResponseUtils.CODE_SUCCESS == code) {
                    if (response.has(KEY_USER_DETAIL)) {
                        // optJSONObject returns null when the key holds something other than an
                        // object, so the callback can receive null even on success.
                        callback.invoke(response.optJSONObject(KEY_USER_DETAIL));
                    } else {
                        callback.invoke(null);
                    }
                } else {
                    callback.invoke(null);
                }
            }

            @Override
            public void onFailure(RealResponse response) {
                XLog.i(TAG, "get user detail fail");
                callback.invoke(null);
            }
        });
    }
}
