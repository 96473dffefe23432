/*
 * Wraps the app store backend calls: each public method posts to an endpoint path built from the
 * environment context, parses the JSON reply and reports through a callback, most as a Response
 * carrying success, data or a message. Endpoint paths are fixed once in the static initializer, so
 * they reflect the environment mode at class load. getConfig also applies side settings from the
 * reply: it enables login encryption with an RSA key and decides the device type from model lists
 * cached in shared preferences. needUploadLog and uploadLog form a two-step log upload driven by a
 * server-issued command id.
 */
package com.renrirex.feature.appstore;

import android.text.TextUtils;

import com.renrirex.feature.appstore.entity.bean.AppConfigItem;
import com.renrirex.feature.appstore.entity.bean.AppInfo;
import com.renrirex.feature.appstore.entity.bean.UpgradeInfo;
import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.xm.base.ENV;
import com.renrirex.xm.http.HttpCallback;
import com.renrirex.xm.http.entity.RealResponse;
import com.renrirex.xm.http.entity.Response;
import com.renrirex.xm.http.request.FormRequest;
import com.renrirex.xm.http.utils.Plat4JUtils;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.entity.AccessApp;
import com.renrirex.xm.thrid.GsonUtils;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.user.http.MJsonRequest;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.DeviceUtils;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.SharePrefUtils;
import com.renrirex.xm.utils.ToastUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class AppstoreService {

    /**
     * Key of the preview link in filePreview's reply.
     */
    public static final String KEY_URL = "url";
    static final String KEY_FILE = "file";
    /**
     * Form field names for uploadLog; the command id key also names the value needUploadLog reads.
     */
    static final String KEY_LOG_TYPE = "loggerType";
    static final String KEY_LOG_ID = "loggerCommandId";
    private static final String KEY_APP_CODE = "appCode";
    private static final String KEY_UPGRADE_INFO = "upgradeInfo";
    private static final String KEY_VERSION_NO = "versionNo";
    /**
     * Key of the tab list array in both getConfig and getAuthTab replies.
     */
    private static final String KEY_CONFIG_INFO_LIST = "tabInfoLists";
    private static final String KEY_ENCRYPT_INFO = "encryptInfo";
    private static final String KEY_IS_ENCRYPT = "isEncrypt";
    private static final String KEY_PUBLIC_KEY = "publicKey";
    private static final String KEY_MOBILE_CONFIG = "config";
    private static final String KEY_ANDROID = "Android";
    private static final String KEY_ANDROID_TABLET = "AndroidTablet";
    /**
     * Shared-preference keys caching the last device config JSON and the device type chosen from
     * it.
     */
    private static final String SP_KEY_DEVICE_CONFIG = "DeviceConfig";
    private static final String SP_KEY_DEVICE_TYPE = "DeviceType";

    private static final String TAG = "AppstoreService";
    public static String GET_APP_INFO_BY_APP_CODE;
    static String FILE_PREVIEW;
    static String GET_CONFIG;
    static String GET_AUTH_TAB;
    static String APP_UPGRADE_CHECK;
    static String GET_USER_CONFIG;
    static String UPLOAD_LOG;

    static {
        // Evaluated once, so switching the environment mode later does not change these paths;
        // AppstoreENV's static block runs first through this call.
        String appstoreContext = AppstoreENV.getAppstoreContext();
        GET_APP_INFO_BY_APP_CODE = appstoreContext + "/service/S_BE_TM_81";
        FILE_PREVIEW = appstoreContext + "/service/S_BE_TM_91";
        GET_CONFIG = appstoreContext + "/service/S_BE_TM_23";
        GET_AUTH_TAB = appstoreContext + "/service/S_BE_TM_11";
        GET_USER_CONFIG = appstoreContext + "/service/S_BE_TO_20";
        APP_UPGRADE_CHECK = appstoreContext + "/feature/appUpgradeCheck";
        UPLOAD_LOG = appstoreContext + "/service/S_BE_TO_21";
    }

    /**
     * json 响应体 ：{"url":""}
     */
    public static void filePreview(JSONObject content, Callback1<Response<String>> callback) {
        // Fallback message used for network failure and for replies without a message.
        String error = ResUtils.getString(R.string.preview_service_error);
        MJsonRequest.post(FILE_PREVIEW, content, new HttpCallback.JSONCallback() {
            @Override
            public void onSuccess(JSONObject responseJson) {
                Response<String> response = new Response<>();
                int code = responseJson.optInt("code");
                String message = responseJson.optString("message", error);
                // Success needs code 1 and a url field; for example, {"code":1} alone yields
                // success false with the reply's message or the preview error text.
                if (1 == code) {
                    if (responseJson.has(KEY_URL)) {
                        response.setSuccess(true);
                        response.setData(responseJson.optString(KEY_URL));
                    } else {
                        response.setMessage(message);
                    }
                } else {
                    response.setMessage(message);
                }
                callback.invoke(response);
            }

            @Override
            public void onFailure(RealResponse reaResponse) {
                // A network or HTTP failure maps to an unsuccessful Response carrying the preset
                // error text.
                callback.invoke(new Response<>(false, error));
            }
        });
    }

    public static void upgradeCheck(final Callback1<Response<UpgradeInfo>> callback) {
        String error = ResUtils.getString(R.string.upgrade_service_error);
        HashMap<String, Object> params = new HashMap<>();
        // Sends the configured app id and this package's installed version name.
        String packageName = AppUtils.getAppPackageName();
        params.put(KEY_APP_CODE, ENV.getAppId());
        params.put(KEY_VERSION_NO, AppUtils.getAppVersionName(packageName));
        MJsonRequest.post(APP_UPGRADE_CHECK, params, new HttpCallback.JSONCallback() {
            @Override
            public void onSuccess(JSONObject responseJson) {
                Response<UpgradeInfo> result = new Response<>();
                // A missing status reads as -1 and counts as an error. Status 0 means no upgrade
                // and is a success with null data, while 1 requires a parseable upgradeInfo
                // object.
                int status = responseJson.optInt("status", -1);
                if (1 == status) {
                    String upgradeInfoJson = responseJson.optString(KEY_UPGRADE_INFO);
                    UpgradeInfo upgradeInfo = GsonUtils.fromJson(upgradeInfoJson, UpgradeInfo.class);
                    if (null != upgradeInfo) {
                        result.setSuccess(true);
                        result.setData(upgradeInfo);
                    } else {
                        result.setMessage(error);
                        XLog.e(TAG, "json error:" + upgradeInfoJson);
                    }
                } else if (0 == status) {
                    result.setSuccess(true);
                } else {
                    result.setMessage(error);
                }
                callback.invoke(result);
            }

            @Override
            public void onFailure(RealResponse reaResponse) {
                callback.invoke(new Response<>(false, error));
            }
        });
    }

    /**
     * Looks up one app by code. On success the callback gets the AccessApp built from the reply;
     * otherwise it gets a message that has already been shown as a toast.
     */
    public static void getAppInfoByAppCode(String appCode, Callback1<Response<AccessApp>> callback) {
        String error = ResUtils.getString(R.string.application_service_error);
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_APP_CODE, appCode);
        MJsonRequest.post(GET_APP_INFO_BY_APP_CODE, params, new HttpCallback.JSONCallback() {
            @Override
            public void onSuccess(JSONObject responseJson) {
                Response<AccessApp> result = new Response<>();
                // Success is judged by Plat4JUtils on the whole reply; the appInfo field is then
                // mapped to an AccessApp through AccessAppHelper.
                if (Plat4JUtils.isSuccess(responseJson)) {
                    String appConfig = responseJson.optString("appInfo", "");
                    AppInfo appInfo = GsonUtils.fromJson(appConfig, AppInfo.class);
                    if (null != appInfo) {
                        AccessApp accessApp = AccessAppHelper.getAppData(appInfo);
                        result.setSuccess(true);
                        result.setData(accessApp);
                    } else {
                        result.setMessage(error);
                        XLog.e(TAG, "json error:" + appConfig);
                    }
                } else {
                    String errorMessage = error;
                    // Error text comes from __sys__.msg when present, else the preset text, and is
                    // both toasted and returned.
                    JSONObject sysJson = responseJson.optJSONObject("__sys__");
                    if (null != sysJson) {
                        errorMessage = sysJson.optString("msg", error);
                    }
                    result.setMessage(errorMessage);
                    ToastUtils.showShort(errorMessage);
                }
                callback.invoke(result);
            }

            @Override
            public void onFailure(RealResponse reaResponse) {
                // Unlike the other calls here, a failure also shows a toast.
                ToastUtils.showShort(error);
                callback.invoke(new Response<>(false, error));
            }
        });
    }

    /**
     * Posts with no body parameters; it is the only call here that applies encryption and device
     * settings.
     */
    public static void getConfig(Callback1<Response<List<AppConfigItem>>> callback) {
        String error = ResUtils.getString(R.string.configuration_service_error);
        MJsonRequest.post(GET_CONFIG, new HttpCallback.JSONCallback() {
            @Override
            public void onSuccess(JSONObject responseJson) {
                Response<List<AppConfigItem>> response = new Response<>();
                int code = responseJson.optInt("code");
                // Encryption and device settings are applied before the tab list is parsed, so
                // they take effect even if the list fails to parse.
                if (1 == code) {
                    parseEncryptInfo(responseJson);
                    parseDeviceConfig(responseJson);
                    String result = responseJson.optString(KEY_CONFIG_INFO_LIST);
                    // A null list from GsonUtils means the text could not be parsed, and becomes a
                    // failure with the preset error.
                    List<AppConfigItem> configItemList = GsonUtils.toList(result, AppConfigItem[].class);
                    if (null != configItemList) {
                        response.setSuccess(true);
                        response.setData(configItemList);
                    } else {
                        response.setMessage(error);
                    }
                } else {
                    response.setMessage(responseJson.optString("message", error));
                }
                callback.invoke(response);
            }

            @Override
            public void onFailure(RealResponse reaResponse) {
                callback.invoke(new Response<>(false, error));
            }
        });
    }

    /**
     * 解析加密信息
     */
    private static void parseEncryptInfo(JSONObject responseJson) {
        {
            JSONObject jsonObject = responseJson.optJSONObject(KEY_ENCRYPT_INFO);
            if (jsonObject != null) {
                XLog.i(TAG, "EncryptInfo" + jsonObject);
                // Encryption is enabled only when isEncrypt is true and a non-empty publicKey is
                // given; this method never disables it, so a missing encryptInfo leaves earlier
                // settings as they were.
                boolean isEncrypt = jsonObject.optBoolean(KEY_IS_ENCRYPT);
                if (isEncrypt) {
                    String publicKey = jsonObject.optString(KEY_PUBLIC_KEY);
                    if (!TextUtils.isEmpty(publicKey)) {
                        AppstoreAPI.enableLoginEncrypt(true);
                        AppstoreAPI.setRsaPublicKey(publicKey);
                    }
                }
            }
        }
    }

    /**
     * 解析设备配置信息
     */
    private static void parseDeviceConfig(JSONObject responseJson) {
        // An absent config object falls back to the cached device type.
        JSONObject jsonObject = responseJson.optJSONObject(KEY_MOBILE_CONFIG);
        if (jsonObject != null) {
            XLog.i(TAG, "DeviceConfig:" + jsonObject);
            SharePrefUtils instance = SharePrefUtils.getInstance();
            String deviceConfig = instance.getString(SP_KEY_DEVICE_CONFIG);
            // An unchanged config skips the model matching and restores the cached device type
            // instead.
            if (deviceConfig.equals(jsonObject.toString())) {
                localDeviceType();
                return;
            }
            String android = jsonObject.optString(KEY_ANDROID);
            String androidTablet = jsonObject.optString(KEY_ANDROID_TABLET);
            // Empty arrays stand for absent lists, so contains simply fails.
            String[] androidArray = new String[]{};
            String[] androidPadArray = new String[]{};
            if (!TextUtils.isEmpty(android)) {
                // Comma-separated model names are compared exactly; for example, "A1, B2" splits
                // to "A1" and " B2", so model "B2" matches neither because nothing is trimmed.
                androidArray = android.split(",");
            }
            if (!TextUtils.isEmpty(androidTablet)) {
                androidPadArray = androidTablet.split(",");
            }
            String model = DeviceUtils.getModel();
            // The phone list wins when a model is in both lists; no match leaves both the device
            // type and the cached type untouched.
            if (Arrays.asList(androidArray).contains(model)) {
                DeviceUtils.setDeviceType(DeviceUtils.DeviceType.ANDROID);
                instance.put(SP_KEY_DEVICE_TYPE, DeviceUtils.DeviceType.ANDROID.getName());
            } else if (Arrays.asList(androidPadArray).contains(model)) {
                DeviceUtils.setDeviceType(DeviceUtils.DeviceType.ANDROID_PAD);
                instance.put(SP_KEY_DEVICE_TYPE, DeviceUtils.DeviceType.ANDROID_PAD.getName());
            }
            // The config is cached even when no list matched, so later identical replies skip
            // matching and rely on whatever type was cached before.
            instance.put(SP_KEY_DEVICE_CONFIG, jsonObject.toString());
        } else {
            localDeviceType();
        }
    }

    /**
     * 获取本地缓存的设备配置类型
     */
    private static void localDeviceType() {
        SharePrefUtils instance = SharePrefUtils.getInstance();
        // Unknown or empty cached values leave the current device type as is.
        String deviceType = instance.getString(SP_KEY_DEVICE_TYPE);
        if (!TextUtils.isEmpty(deviceType)) {
            if (DeviceUtils.DeviceType.ANDROID.getName().equals(deviceType)) {
                DeviceUtils.setDeviceType(DeviceUtils.DeviceType.ANDROID);
            } else if (DeviceUtils.DeviceType.ANDROID_PAD.getName().equals(deviceType)) {
                DeviceUtils.setDeviceType(DeviceUtils.DeviceType.ANDROID_PAD);
            }
        }
    }

    public static void getAuthTab(Callback1<Response<List<AppConfigItem>>> callback) {
        // Same code-1 handling as getConfig but with no side settings; a parse failure returns an
        // empty message instead of the preset text.
        String error = ResUtils.getString(R.string.menu_service_error);
        MJsonRequest.post(GET_AUTH_TAB, new HttpCallback.JSONCallback() {
            @Override
            public void onSuccess(JSONObject responseJson) {
                Response<List<AppConfigItem>> response = new Response<>();
                int code = responseJson.optInt("code");
                if (1 == code) {
                    String result = responseJson.optString(KEY_CONFIG_INFO_LIST);
                    List<AppConfigItem> configItemList = GsonUtils.toList(result, AppConfigItem[].class);
                    if (null != configItemList) {
                        response.setSuccess(true);
                        response.setData(configItemList);
                    } else {
                        response.setMessage("");
                    }
                } else {
                    response.setMessage(responseJson.optString("message", error));
                }
                callback.invoke(response);
            }

            @Override
            public void onFailure(RealResponse reaResponse) {
                callback.invoke(new Response<>(false, error));
            }
        });
    }

    public static void needUploadLog(Callback1<Integer> callback) {
        // Only onSuccess is handled. The callback fires only for code 1, with the command id (0 if
        // absent), while code 3 turns log upload off instead.
        MJsonRequest.post(GET_USER_CONFIG, new HttpCallback.JsonSuccess() {
            @Override
            public void onSuccess(JSONObject responseJson) {
                int code = responseJson.optInt("code");
                if (1 == code) {
                    int result = responseJson.optInt(KEY_LOG_ID);
                    callback.invoke(result);
                } else if (3 == code) {
                    // 服务端关闭了日志上传
                    XLog.enableUploadLog(false);
                }
            }
        });
    }

    /**
     * Builds a multipart form and posts it through FormRequest with explicit token and device id
     * headers.
     */
    public static void uploadLog(int loggerType, int loggerCommandId, Callback1<Boolean> callback) {
        // The log archive from XLog is sent as an octet-stream part under KEY_FILE, with its own
        // file name.
        File logFile = XLog.getLogZipFile();
        RequestBody fileBody = RequestBody.create(logFile, MediaType.parse("application/octet-stream"));
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(KEY_FILE, logFile.getName(), fileBody)
                .addFormDataPart(KEY_LOG_TYPE, String.valueOf(loggerType))
                .addFormDataPart(KEY_LOG_ID, String.valueOf(loggerCommandId))
                .addFormDataPart("deviceId", DeviceUtils.getDeviceId())
                .addFormDataPart("token", AccountManager.getAccessToken()).build();
        // Token and device id appear twice: as form fields and as headers.
        HashMap<String, String> header = new HashMap<>();
        header.put("token", AccountManager.getAccessToken());
        header.put("deviceId", DeviceUtils.getDeviceId());
        new FormRequest().headers(header).url(UPLOAD_LOG).post(requestBody).call(new HttpCallback.JSONCallback() {
            @Override
            public void onSuccess(JSONObject responseJson) {
                int code = responseJson.optInt("code");
                // Only code 1 counts as uploaded; any other code or a failed request yields false.
                callback.invoke(1 == code);
            }

            @Override
            public void onFailure(RealResponse reaResponse) {
                callback.invoke(false);
            }
        });
    }
}
