/*
 * Routes calls from page content in the WebView to native plugins and sends each plugin's result
 * back to the page as a JavaScript call. conversionLink takes a URL beginning with "xm-services",
 * reads apiName, success, fail, invokeID and param from its query, and wraps them in a
 * BSMJSMethod. executePlugin then runs the plugin stored under that api name in pluginMap. Every
 * plugin added here gets the same permission launcher, activity launcher and script runner, so all
 * of them act on one WebView. Results pass through methodCallback, which calls the page's named
 * success or fail function with the invoke id and the message.
 */
package com.renrirex.feature.sandbox;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultCaller;

import com.renrirex.feature.sandbox.common.FunApiManifest;
import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.launcher.RequestPermissionLauncher;
import com.renrirex.xm.launcher.StartActivityLauncher;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.ResUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * JS插件管理工具类 插件添加、插件转换，插件执行，插件回调
 */
public class BSMJSPluginManager {
    private static final String API_NAME = "apiName";
    private static final String SUCCESS_CALLBACK = "success";
    private static final String FAIL_CALLBACK = "fail";
    private static final String INVOKE_ID = "invokeID";
    private static final String PARAM = "param";
    private static final String TAG = "BSMJSPluginManager";
    // 回调须为函数名（可带对象路径）
    private static final Pattern FUNCTION_NAME = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    private final WebView mWebView;
    private final RequestPermissionLauncher permissionLauncher;
    private final StartActivityLauncher activityLauncher;
    /**
     * Plugins keyed by api name; adding a second plugin with the same name replaces the first.
     */
    private final HashMap<String, BSMJSPlugin> pluginMap = new HashMap<>();

    /**
     * Both launchers are built once here and shared by every plugin. The manifest plugin is given
     * this same map instance, which later addPlugin calls keep filling.
     */
    public BSMJSPluginManager(ActivityResultCaller caller, WebView webView) {
        permissionLauncher = new RequestPermissionLauncher(caller);
        activityLauncher = new StartActivityLauncher(caller);
        mWebView = webView;
        addPlugin(new FunApiManifest(pluginMap));
    }

    /**
     * 转换链接
     *
     * @param url 链接地址
     * @return 链接有效性
     */
    public boolean conversionLink(String url) {
        // Other URLs return false so the caller can handle them; every prefixed URL returns true,
        // even when parsing below fails.
        if (!url.startsWith("xm-services")) {
            return false;
        }
        try {
            XLog.i(TAG, url);
            String processURL = url.substring(url.indexOf("://?") + 4);
            String[] params = processURL.split("&");
            Map<String, String> paramValue = new HashMap<>();
            for (String param : params) {
                // "param=" splits to just ["param"] because trailing empty strings are dropped, so
                // it maps to "{}". Only the text between the first and second "=" is kept as the
                // value.
                String[] ps = param.split("=");
                if (ps.length == 1) {
                    paramValue.put(ps[0], new JSONObject().toString());
                } else {
                    String value = new JSONObject().toString();
                    if (!TextUtils.isEmpty(ps[1])) {
                        // URL decoding turns "%27" into a quote and "+" into a space.
                        value = URLDecoder.decode(ps[1], "UTF-8");
                    }
                    // If a key appears twice, the later value wins.
                    paramValue.put(ps[0], value);
                }
            }
            String apiName = paramValue.get(API_NAME);
            String callback = paramValue.get(SUCCESS_CALLBACK);
            String fail = paramValue.get(FAIL_CALLBACK);
            String invokeId = paramValue.get(INVOKE_ID);
            // A call without param has no parameters, as one with an empty param.
            String param = paramValue.containsKey(PARAM) ? paramValue.get(PARAM) : new JSONObject().toString();
            // Keys missing from the URL leave apiName, success, fail and invokeID null.
            executePlugin(new BSMJSMethod(apiName, callback, fail, param, invokeId));
        } catch (Exception e) {
            // Failures are only logged; the URL still counts as handled, so the WebView does not
            // load it.
            XLog.e(TAG, url, e);
        }
        return true;
    }

    /**
     * 执行插件功能
     *
     * @param method 插件执行参数
     */
    private void executePlugin(BSMJSMethod method) {
        // An api name with no registered plugin goes to handleFunNotExist, which answers through
        // the fail callback.
        BSMJSPlugin plugin = pluginMap.get(method.getApiName());
        if (plugin != null) {
            // Success output goes to the success callback and errors go to the fail callback, each
            // sent as its toString text.
            plugin.run(method, resp -> methodCallback(method, resp.toString(), true),
                    error -> methodCallback(method, error.toString(), false));
        } else {
            handleFunNotExist(method);
        }
    }

    /**
     * Sends JSON such as {"_api_":"x","_result_":"fail","message":<localized text>} to the fail
     * callback. It is protected, so subclasses may change this reply.
     */
    protected void handleFunNotExist(BSMJSMethod method) {
        Map<String, String> result = new HashMap<>();
        result.put(SandboxConstants.API, method.getApiName());
        result.put(SandboxConstants.RESULT, SandboxConstants.FAIL);
        result.put(SandboxConstants.MESSAGE, ResUtils.getString(SandboxConstants.FUN_NOT_EXIST));
        JSONObject respData = new JSONObject(result);
        methodCallback(method, respData.toString(), false);
    }

    /**
     * 添加插件
     *
     * @param pluginList 待添加的插件
     */
    public void addPlugins(List<BSMJSPlugin> pluginList) {
        for (BSMJSPlugin plugin : pluginList) {
            addPlugin(plugin);
        }
    }

    /**
     * 添加插件
     *
     * @param plugin 待添加的插件
     */
    public void addPlugin(BSMJSPlugin plugin) {
        // The plugin is wired before it is stored, so it is ready by the time executePlugin can
        // find it.
        plugin.setEvaluateJavascript(this::evaluateJavascript);
        plugin.setActivityLauncher(activityLauncher);
        plugin.setPermissionLauncher(permissionLauncher);
        pluginMap.put(plugin.getApiName(), plugin);
    }

    /**
     * 执行Call back回调
     *
     * @param method     插件参数
     * @param message    回调参数
     * @param isCallback true 回调 false 反馈
     */
    public void methodCallback(BSMJSMethod method, String message, boolean isCallback) {
        XLog.i(TAG, method.getApiName() + ":" + message);
        final String callBackName;
        // With no callback name for the chosen outcome, the result is logged and then dropped.
        if (isCallback) {
            if (TextUtils.isEmpty(method.getSuccess())) {
                return;
            }
            callBackName = method.getSuccess();
        } else {
            if (TextUtils.isEmpty(method.getFail())) {
                return;
            }
            callBackName = method.getFail();
        }
        // Only dotted identifiers pass; "app.onDone" matches, while "alert(1)" does not because of
        // the parentheses.
        if (!FUNCTION_NAME.matcher(callBackName).matches()) {
            return;
        }
        // 转义后作为JS单引号字符串传入
        evaluateJavascript(callBackName + "('" + escape(method.getInvokeID()) + "','" + escape(message) + "')");
    }

    /**
     * Backslashes are escaped first, so the backslashes added by later steps are not doubled
     * again. For example, it's becomes it\'s. U+2028 and U+2029 are escaped because they end a
     * JavaScript string literal. A null id stays null and is then concatenated as the text null.
     */
    private static String escape(String text) {
        return text == null ? null : text.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    /**
     * 向html代码中注入Javascript
     *
     * @param javascriptCode 注入代码
     */
    private void evaluateJavascript(String javascriptCode) {
        // The script's return value is ignored because no result callback is passed.
        mWebView.evaluateJavascript("javascript:" + javascriptCode, null);
    }
}
