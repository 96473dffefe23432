/*
 * Chooses the IM server addresses, starts the OpenIM SDK with them, and holds two app-wide
 * settings: the notification icon and whether message notifications are on. The static block loads
 * production, test and dev URLs from string resources when the class is first used. init then
 * picks a pair by ENV mode and passes it to initIMSDK, which initialises the client, sets the
 * heartbeat and initialises IMEvent. enableNotification starts false and gates both the
 * notifications in IMInitProvider and the permission prompt in ModuleProvider.
 */
package com.renrirex.feature.im;

import android.content.Context;
import android.text.TextUtils;

import com.renrirex.xm.base.ENV;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.renrirex.xm.utils.Utils;

import io.openim.android.sdk.OpenIMClient;

import open_im_sdk.Open_im_sdk;

public class OpenIMAPI {
    private static final String TAG = "OpenIMAPI";

    public static int NotificationIcon = R.drawable.icon_notification;

    public static String IM_API_URL;
    public static String IM_WS_URL;
    public static String IM_API_URL_TEST;
    public static String IM_WS_URL_TEST;
    public static String IM_API_URL_DEV;
    public static String IM_WS_URL_DEV;

    private static boolean enableNotification = false;

    //配置各模式的url
    static {

        // Runs on first use of the class, so Utils.getApp() must already return the application by
        // then.
        Context context = Utils.getApp();
        IM_API_URL = context.getString(R.string.im_api_url);
        IM_WS_URL = context.getString(R.string.im_ws_url);

        IM_API_URL_TEST = context.getString(R.string.im_api_url_test);
        // Empty test or dev values fall back to production. For example, an empty im_api_url_test
        // makes TEST mode use im_api_url.
        if (TextUtils.isEmpty(IM_API_URL_TEST))
            IM_API_URL_TEST = IM_API_URL;

        IM_WS_URL_TEST = context.getString(R.string.im_ws_url_test);
        if (TextUtils.isEmpty(IM_WS_URL_TEST))
            IM_WS_URL_TEST = IM_WS_URL;

        IM_API_URL_DEV = context.getString(R.string.im_api_url_dev);
        if (TextUtils.isEmpty(IM_API_URL_DEV))
            IM_API_URL_DEV = IM_API_URL;

        IM_WS_URL_DEV = context.getString(R.string.im_ws_url_dev);
        if (TextUtils.isEmpty(IM_WS_URL_DEV))
            IM_WS_URL_DEV = IM_WS_URL;


    }

    public static void init() {
        // Any mode other than DEV and TEST uses the production pair.
        switch (ENV.getEnvMode()) {
            case DEV:
                initIMSDK(IM_API_URL_DEV, IM_WS_URL_DEV);
                break;
            case TEST:
                initIMSDK(IM_API_URL_TEST, IM_WS_URL_TEST);
                break;
            default:
                initIMSDK(IM_API_URL, IM_WS_URL);
                break;
        }
    }

    public static void initIMSDK(String apiUrl, String wsUrl) {

        // An empty URL of either kind stops here with a toast, so neither the SDK nor IMEvent is
        // initialised.
        if (TextUtils.isEmpty(apiUrl)) {
            ToastUtils.showShort("IM服务未配置");
            return;
        }
        XLog.i(TAG, "im api: " + apiUrl);
        if (TextUtils.isEmpty(wsUrl)) {
            ToastUtils.showShort("WebSocket未配置");
            return;
        }

        XLog.i(TAG, "im ws: " + wsUrl);
        String externalPath = FileUtils.getExternalPath();
        // The SDK reports connection state to IMEvent's connListener. IMEvent.init runs only after
        // initSDK and the heartbeat setting.
        OpenIMClient.getInstance()
                .initSDK(
                        2,
                        apiUrl,
                        wsUrl,
                        externalPath,
                        6,
                        "minio",
                        "",
                        false,
                        false,
                        IMEvent.getInstance().connListener);
        Open_im_sdk.setHeartbeatInterval(30);
        IMEvent.getInstance().init();

    }

    public static int getNotificationIcon() {
        return NotificationIcon;
    }

    public static void setNotificationIcon(int notificationIcon) {
        NotificationIcon = notificationIcon;
    }

    /***
     * 是否启用消息通知
     */
    public static boolean enableNotification() {
        return enableNotification;
    }

    /***
     * 设置是否启用消息通知
     */
    public static void enableNotification(boolean enableNotification) {
        // The value is read on each incoming message, so a change applies from the next message
        // on.
        OpenIMAPI.enableNotification = enableNotification;
    }
}
