/*
 * Builds JSON requests for the app's services on top of BaseJSONRequest. The constructor adds
 * session headers when the user is logged in. Every post variant ends in post(JSONObject), which
 * fills in the session and device fields before handing the body to the parent. The static post
 * helpers build, post and send a request in one call.
 */
package com.renrirex.xm.user.http;

import com.renrirex.xm.http.HttpCallback;
import com.renrirex.xm.http.request.BaseJSONRequest;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.DeviceUtils;
import com.renrirex.xm.log.XLog;

import java.util.Map;

import org.json.JSONObject;

/**
 * A JSON request to the app's services carrying the session: while logged in the headers
 * "__userId" and "token" and the body fields token and userId; always the body fields appId and
 * deviceId. Fields the caller put in the body are kept.
 */
public class MJsonRequest extends BaseJSONRequest<MJsonRequest> {
    public static final String HEADER_USER_ID = "__userId";
    public static final String HEADER_TOKEN = "token";
    public static final String TOKEN = "token";
    public static final String USER_ID = "userId";
    public static final String APP_ID = "appId";
    public static final String DEVICE_ID = "deviceId";

    public MJsonRequest() {
        // Login status is read only here, when the request is built; a later login or logout does
        // not change these headers.
        if (AccountManager.getLoginStatus()) {
            headers(HEADER_USER_ID, AccountManager.getUserId());
            headers(HEADER_TOKEN, AccountManager.getAccessToken());
        }
    }

    public MJsonRequest(String url) {
        this();
        url(url);
    }

    public static void post(String url, HttpCallback<?> callback) {
        new MJsonRequest(url).post().call(callback);
    }

    public static void post(String url, Map<String, ?> params, HttpCallback<?> callback) {
        new MJsonRequest(url).post(params).call(callback);
    }

    public static void post(String url, JSONObject json, HttpCallback<?> callback) {
        new MJsonRequest(url).post(json).call(callback);
    }

    public MJsonRequest post(Map<String, ?> params) {
        // The map is copied into a new JSONObject, so the added fields go into that copy and not
        // into the caller's map.
        return post(new JSONObject(params));
    }

    @Override
    public MJsonRequest post() {
        // Even an empty body receives appId and deviceId, and also token and userId when the user
        // is logged in.
        return post(new JSONObject());
    }

    @Override
    public MJsonRequest post(JSONObject json) {
        try {
            if (AccountManager.getLoginStatus()) {
                // The has() check keeps any value the caller already set. For example, a body with
                // its own token is sent with that token and not the stored one.
                if (!json.has(TOKEN)) json.put(TOKEN, AccountManager.getAccessToken());
                if (!json.has(USER_ID)) json.put(USER_ID, AccountManager.getUserId());
            }
            if (!json.has(APP_ID)) json.put(APP_ID, AppUtils.getAppPackageName());
            if (!json.has(DEVICE_ID)) json.put(DEVICE_ID, DeviceUtils.getDeviceId());
        } catch (Exception e) {
            // If filling a field fails, the error is logged and the body is still posted with the
            // fields added so far.
            XLog.printStackTrace(e);
        }
        return super.post(json);
    }
}
