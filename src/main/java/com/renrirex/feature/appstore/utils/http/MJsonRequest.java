/*
 * Builds JSON POST requests for the signed-in user. The user id and token headers are set once, at
 * construction. At post time, token, userId, appId and deviceId are added to the body when the
 * caller did not supply them. The body fields are added whatever isCommon was.
 */
package com.renrirex.feature.appstore.utils.http;

import com.renrirex.xm.http.request.BaseJSONRequest;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.DeviceUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 请求封装，一个Request代表一次网络请求
 */
public class MJsonRequest extends BaseJSONRequest<MJsonRequest> {

    public static final String HEADER_USER_ID = "__userId";
    public static final String DEVICE_ID = "deviceId";
    public static final String USER_ID = "userId";
    public static final String TOKEN = "token";
    /**
     * Same key as TOKEN: the token goes out both as a header and as a body field.
     */
    public static final String HEADER_TOKEN = "token";
    public static final String APP_ID = "appId";

    public MJsonRequest() {
        this(true);
    }

    public MJsonRequest(String path) {
        this(true);
        url(path);
    }

    /**
     * Passing false skips only the login headers; post still fills in the body fields.
     */
    public MJsonRequest(boolean isCommon) {
        if (isCommon) {
            setCommonHeader();
        }
    }

    @Override
    public MJsonRequest post() {
        return post(new JSONObject());
    }

    public MJsonRequest post(Map<String, Object> map) {
        return post(new JSONObject(map));
    }

    @Override
    public MJsonRequest post(JSONObject jsonBody) {
        return super.post(setCommonRequestData(jsonBody));
    }

    /**
     * 设置公共头部
     */
    private void setCommonHeader() {
        // Headers reflect the login state at construction, so logging in later does not add them.
        // If __userId is already set, the token header is left alone too.
        if (AccountManager.getLoginStatus()) {
            if (getHeader().get(HEADER_USER_ID) == null) {
                headers(HEADER_USER_ID, AccountManager.getUserId());
                headers(HEADER_TOKEN, AccountManager.getAccessToken());
            }
        }
    }

    /**
     * 设置公共参数 httpBody
     *
     * @param jsonBody jsonBody
     */
    private JSONObject setCommonRequestData(JSONObject jsonBody) {
        try {
            if (AccountManager.getLoginStatus()) {
                // Existing keys are never overwritten, so a caller's own token or userId wins.
                // appId and deviceId are added even when logged out.
                if (!jsonBody.has(TOKEN)) {
                    jsonBody.put(TOKEN, AccountManager.getAccessToken());
                }
                if (!jsonBody.has(USER_ID)) {
                    jsonBody.put(USER_ID, AccountManager.getUserId());
                }
            }
            if (!jsonBody.has(APP_ID)) {
                jsonBody.put(APP_ID, AppUtils.getAppPackageName());
            }
            if (!jsonBody.has(DEVICE_ID)) {
                jsonBody.put(DEVICE_ID, DeviceUtils.getDeviceId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonBody;
    }


}
