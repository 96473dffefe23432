/*
 * Exposes native capabilities to web pages hosted in a WebView. execute routes each call by its
 * API name to a handler, which parses the JSON parameter string, does the work and answers the
 * page through loadSuccess or loadError. getDataValue and saveDataValue use a key-value store
 * scoped to the appCode given at construction. getEPlatToken and openFile post to a server and
 * answer later from the HTTP callback. portalSkipApps looks an app up first and then opens it,
 * while openUrl opens a link straight away through the system browser or a browser app entry. An
 * exception that escapes a handler is caught in execute and reported to the page as a parameter
 * error.
 */
package com.renrirex.feature.appstore.utils.html;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.renrirex.feature.appstore.AppstoreService;
import com.renrirex.feature.appstore.entity.bean.AppInfo;
import com.renrirex.feature.appstore.ui.page.WebActivity;
import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.feature.appstore.utils.http.MFormRequest;
import com.renrirex.feature.appstore.utils.http.MJsonRequest;
import com.renrirex.feature.common.SystemHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.http.HttpCallback;
import com.renrirex.xm.http.HttpManager;
import com.renrirex.xm.http.entity.RealResponse;
import com.renrirex.xm.http.utils.ResponseUtils;
import com.renrirex.xm.router.entity.AccessApp;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.thrid.GsonUtils;
import com.renrirex.xm.utils.SPUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>HTML容器插件</p>
 * <p>可在WebView中使用native的能力</p>
 */

public class HtmlBoxPlugin extends BSMJSPlugin {
    /**
     * The FUN_ values are the API names matched in execute and returned by getMethodList, so a new
     * call needs an entry in both places.
     */
    private static final String FUN_OPEN_APP = "portalSkipApps";/*打开apk或H5应用*/
    private static final String FUN_GET_EPLAT_TOKEN = "getEPlatToken";/*获取Eplat Token*/
    public static final String FUN_SET_HEADER = "setHeader";/*设置Header*/
    private static final String FUN_SAVE_DATA_VALUE = "saveDataValue";
    private static final String FUN_GET_DATA_VALUE = "getDataValue";
    private static final String FUN_OPEN_URL = "openUrl";/*打开链接*/
    private static final String FUN_OPEN_FILE = "openFile";//文件预览

    private static final String PARAM_APP = "app";/*应用code*/
    /**
     * TYPE_EXTERNAL_BROWSER is compared with the result of JSONObject.getString, which turns a
     * JSON number into text, so both "2" and 2 select the external browser.
     */
    private static final String KEY_TYPE = "type", KEY_URL = "url", KEY_NAME = "name",
                                TYPE_EXTERNAL_BROWSER = "2";

    /*Eplat Token参数*/
    private static final String[] EPLAT_TOKEN = {
            "requestURL", "clientId", "clientSecret", "grantType", "scope"
    };


    private final HtmlInterface bridge;
    /**
     * Names the SPUtils store used by getData and saveData, so each hosted app has its own key
     * space; portalSkipApps declares a local variable with the same name, taken from the request.
     */
    private final String appCode;

    private static final String PARAM_FILE_URL = "fileUrl";//文件下载链接
    private static final String PARAM_FILE_NAME = "fileName";//文件名称
    private static final String PARAM_FILE_SIZE = "fileSize";//文件大小
    private static final String PARAM_APP_CODE = "appCode";//应用code

    /**
     * All four keys must be present before the preview request is sent; the whole parameter object
     * is then posted as the request body, including any extra keys.
     */
    private static final String[] OPEN_FILE_KEYS = {
            PARAM_FILE_URL, PARAM_FILE_NAME, PARAM_FILE_SIZE, PARAM_APP_CODE
    };

    public HtmlBoxPlugin(Context context, String appCode) {
        super(context);
        // The cast requires the context passed in to implement HtmlInterface; any other context
        // throws ClassCastException here, during construction.
        bridge = (HtmlInterface) context;
        this.appCode = appCode;
    }

    @Override
    public void execute(BSMJSMethod method) {
        // API names not matched by any case fall through, and the page gets neither success nor
        // error for them.
        try {
            switch (method.getApiName()) {
                case FUN_OPEN_APP:
                    portalSkipApps(method);
                    break;
                case FUN_GET_EPLAT_TOKEN:
                    getEPlatToken(method);
                    break;
                case FUN_SET_HEADER:
                    // setHeader is handled inline; a parameter that is not a JSON object throws
                    // here and the outer catch reports the parameter error.
                    JSONObject params = new JSONObject(method.getParam());
                    bridge.setHeader(params);
                    loadSuccess(method);
                    break;
                case FUN_GET_DATA_VALUE:
                    getData(method);
                    break;
                case FUN_SAVE_DATA_VALUE:
                    saveData(method);
                    break;
                case FUN_OPEN_URL:
                    openUrl(method);
                    break;

                case FUN_OPEN_FILE:
                    openFile(method);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadError(method, "参数错误，请检查参数");
        }
    }

    /**
     * Reads the single stored value for "key" and returns it under the same key after
     * PluginUtils.parseJSON, e.g. {"key":"token"} yields {"token": <parsed stored value>}.
     */
    private void getData(BSMJSMethod method) {
        String[] keys = {"key"};
        if (isParamsIncorrect(method, keys)) return;
        try {
            JSONObject json = new JSONObject(method.getParam());
            String key = json.getString("key");
            // getString throws when the key is absent but accepts "", so an empty key is rejected
            // separately here.
            if (TextUtils.isEmpty(key)) {
                loadError(method, "key不允许为空");
                return;
            }

            SPUtils spUtils = SPUtils.getInstance(appCode);
            String value = spUtils.getString(key);

            JSONObject res = new JSONObject(new LinkedHashMap<>());
            res.put(key, PluginUtils.parseJSON(value));
            loadSuccess(method, res);
        } catch (JSONException e) {
            e.printStackTrace();
            loadError(method, "参数错误，请检查参数");
        }
    }

    /**
     * Stores one value under "key" in the appCode store and echoes the pair back. The value is
     * read with getString, so {"key":"a","value":5} stores the text "5".
     */
    private void saveData(BSMJSMethod method) {
        String[] keys = {"key", "value"};
        if (isParamsIncorrect(method, keys)) return;
        try {
            JSONObject json = new JSONObject(method.getParam());
            String key = json.getString("key");
            String value = json.getString("value");
            if (TextUtils.isEmpty(key)) {
                loadError(method, "key不允许为空");
                return;
            }


            SPUtils spUtils = SPUtils.getInstance(appCode);
            spUtils.put(key, value);

            Map<String, Object> res = new HashMap<>();
            res.put(key, value);
            loadSuccess(method, res);
        } catch (JSONException e) {
            e.printStackTrace();
            loadError(method, "参数错误，请检查参数");
        }
    }

    /**
     * Requests a token from a server that must share the configured base URL's origin. The page
     * supplies the client fields, and the current account's user id and password are added as
     * username and password.
     */
    private void getEPlatToken(BSMJSMethod method) {
        if (isParamsIncorrect(method, EPLAT_TOKEN)) return;
        try {
            JSONObject json = new JSONObject(method.getParam());

            Map<String, Object> params = new HashMap<>();
            String requestURL = json.getString("requestURL");
            Uri target = Uri.parse(requestURL), server = Uri.parse(HttpManager.getInstance().getBaseUrl());
            // Origins are compared as scheme plus authority, with the port included. A base URL
            // with authority host and a requestURL with host:8443 differ, so that request is
            // rejected before any network call.
            if (!(server.getScheme() + "://" + server.getAuthority()).equals(target.getScheme() + "://" + target.getAuthority())) {
                loadError(method, "参数错误，请检查参数");
                return;
            }
            // The camelCase parameter names from the page are posted as the snake_case form fields
            // that the token request uses.
            params.put("client_id", json.getString("clientId"));
            params.put("client_secret", json.getString("clientSecret"));
            params.put("grant_type", json.getString("grantType"));
            params.put("scope", json.getString("scope"));
            params.put("username", AccountManager.getUserId());
            params.put("password", AccountManager.getUserData().getPassword());

            // The reply is asynchronous: the server's JSON is handed to the page unchanged on
            // success, and any transport failure becomes a service error.
            new MFormRequest().url(requestURL).post(params)
                    .call(new HttpCallback.JSONCallback() {
                        @Override
                        public void onResponse(JSONObject res) {
                            loadSuccess(method, res);
                        }

                        @Override
                        public void onFailure(RealResponse response) {
                            loadError(method, "服务异常，请联系客服");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            loadError(method, "参数错误，请检查参数");
        }
    }

    /**
     * Looks up the app code given in "app" on the server, then turns the returned appInfo JSON
     * text into AppInfo, converts it to AccessApp and opens it. Failures inside the callback are
     * reported as service errors rather than parameter errors.
     */
    private void portalSkipApps(BSMJSMethod method) {
        String[] keys = {PARAM_APP};
        if (isParamsIncorrect(method, keys)) return;
        try {
            JSONObject json = new JSONObject(method.getParam());
            String appCode = json.getString(PARAM_APP);

            AccessAppHelper.requestApp(appCode, new HttpCallback.JSONCallback() {
                @Override
                public void onResponse(JSONObject res) {
                    // Only a response that ResponseUtils accepts as successful is opened; any
                    // other response is reported as a service error without reading appInfo.
                    if (ResponseUtils.isRequestSuccess(res)) {
                        try {
                            String appInfoStr = res.getString("appInfo");
                            AppInfo appInfo = GsonUtils.fromJson(appInfoStr, AppInfo.class);
                            AccessApp accessApp = AccessAppHelper.getAppData(appInfo);
                            AccessAppHelper.openApp(getContext(), accessApp);
                            loadSuccess(method);
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadError(method, "服务异常，请联系客服");
                        }
                    } else {
                        loadError(method, "服务异常，请联系客服");
                    }

                }

                @Override
                public void onFailure(RealResponse response) {
                    loadError(method, "服务异常，请联系客服");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            loadError(method, "参数错误，请检查参数");
        }
    }

    /**
     * A "type" of "2" opens the URL in the system browser. Any other type, or none, opens it as a
     * browser-app AccessApp titled by "name" ("" when absent). Success is reported as soon as the
     * open is requested.
     */
    private void openUrl(BSMJSMethod method) {
        String[] keys = {KEY_URL};
        if (isParamsIncorrect(method, keys)) return;
        try {
            JSONObject params = new JSONObject(method.getParam());
            String url = params.getString("url");
            // has() is checked first because getString would throw on a missing "type".
            if (params.has(KEY_TYPE) && TYPE_EXTERNAL_BROWSER.equals(params.getString(KEY_TYPE))) {
                SystemHelper.openBrowser(getContext(), url);
            } else {
                String title = "";
                if (params.has(KEY_NAME)) {
                    title = params.getString(KEY_NAME);
                }

                AccessApp app = new AccessApp();
                app.setAppName(title);
                app.setAppCode("com.renrirex.browser");
                app.setAppUrl(url);
                app.setLoadAnimType(0);
                app.setAppType("2");
                AccessAppHelper.openApp(getContext(), app);
            }
            loadSuccess(method);
        } catch (JSONException e) {
            e.printStackTrace();
            loadError(method, "参数错误，请检查参数");
        }
    }

    @Override
    public String[] getMethodList() {
        return new String[]{
                FUN_OPEN_APP,
                FUN_GET_EPLAT_TOKEN,
                FUN_SET_HEADER,
                FUN_SAVE_DATA_VALUE,
                FUN_GET_DATA_VALUE,
                FUN_OPEN_URL, FUN_OPEN_FILE,
        };
    }

    /**
     * Posts the file parameters to the preview service and, when it returns a preview url, opens
     * it in WebActivity titled with fileName. fileName is read before the request, so the callback
     * uses the value from this call.
     */
    private void openFile(BSMJSMethod method) {
        if (isParamsIncorrect(method, OPEN_FILE_KEYS)) return;
        try {
            JSONObject json = new JSONObject(method.getParam());

            String fileName = json.getString(PARAM_FILE_NAME);

            new MJsonRequest().url(AppstoreService.FILE_PREVIEW)
                    .enableLog()
                    .post(json)
                    .call(new HttpCallback.JSONCallback() {
                        @Override
                        public void onResponse(JSONObject res) {
                            try {
                                // A code of 1 means success; any other code passes the server's
                                // "message" to the page, and a missing field lands in the catch as
                                // a service error.
                                if (1 == res.getInt("code")) {
                                    String url = res.getString("url");
                                    WebActivity.startActivity(getContext(), fileName, url);
                                    loadSuccess(method, res);
                                } else {
                                    loadError(method, res.getString("message"));
                                }
                            } catch (Exception e) {
                                loadError(method, "服务异常，请联系客服");
                            }
                        }

                        @Override
                        public void onFailure(RealResponse response) {
                            loadError(method, "服务异常，请联系客服");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            loadError(method, "参数错误，请检查参数");
        }
    }
}
