/*
 * Gives built-in pages native calls to read and clear the cache, open links, open account
 * security, check for upgrades, read app info, use a shared key-value store and log out. execute
 * routes each call by API name and ignores unknown names. accountAndSafety, checkAppVersion and
 * logout send no reply to the page. openUrl with type "1" replies only after the screen it starts
 * returns, through the launcher built at construction.
 */
package com.renrirex.feature.appstore.utils.html;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.appstore.ui.sandbox.inner.InnerBoxActivity;
import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.feature.appstore.utils.helper.InnerHelper;
import com.renrirex.feature.appstore.utils.helper.UpgradeHelper;
import com.renrirex.feature.common.SystemHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.base.ENV;
import com.renrirex.xm.launcher.StartActivityLauncher;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.entity.AccessApp;
import com.renrirex.xm.router.entity.InnerApp;
import com.renrirex.xm.utils.ActivityLifecycleImpl;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.SPUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>内置H5能力插件</p>
 * <ul>
 * <li>getCacheSize：获取缓存大小</li>
 * <li>clearCache：清除缓存</li>
 * <li>openUrl：打开链接。url：链接地址；type：1-内置容器，2-外部浏览器，其他或不传用browser应用打开；name：标题</li>
 * <li>accountAndSafety：账号与安全</li>
 * <li>checkAppVersion：检查升级</li>
 * <li>appInfo：获取应用信息，如版本号</li>
 * <li>getData：取局部存储的值。返回参数中各key对应的值，参数为空时返回所有缓存数据</li>
 * <li>saveData：存局部存储的值。参数为key-value格式，仅支持字符串值</li>
 * <li>logout：退出登录</li>
 * </ul>
 */
public class InnerPlugin extends BSMJSPlugin {
    static final String TAG = "InnerPlugin";

    static final String FUN_ACCOUNT_AND_SAFETY = "accountAndSafety";/*账号与安全*/
    static final String FUN_CHECK_UPGRADE = "checkAppVersion";/*检查升级*/
    static final String FUN_APP_INFO = "appInfo";/*获取应用信息*/

    static final String FUN_GET_DATA = "getData";/*取局部存储的值*/
    static final String FUN_SAVE_DATA = "saveData";/*存局部存储的值*/
    static final String FUN_LOGOUT = "logout";/*退出登录*/
    static final String FUN_OPEN_URL = "openUrl";/*打开链接web*/
    static final String FUN_GET_CACHE_SIZE = "getCacheSize";/*获取缓存大小*/
    static final String FUN_CLEAR_CACHE = "clearCache";/*清除缓存*/

    /**
     * Built from the hosting activity or fragment, so results of the screens it starts come back
     * to this plugin's callbacks.
     */
    private final StartActivityLauncher activityLauncher;

    public InnerPlugin(FragmentActivity activity) {
        super(activity);
        activityLauncher = new StartActivityLauncher(activity);
    }

    public InnerPlugin(Fragment fragment) {
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // constructor must run after attachment.
        super(fragment.requireContext());
        activityLauncher = new StartActivityLauncher(fragment);
    }

    @Override
    public void execute(BSMJSMethod method) {
        switch (method.getApiName()) {
            case FUN_ACCOUNT_AND_SAFETY:
                InnerHelper.toAccountSecurity(getContext());
                break;
            case FUN_CHECK_UPGRADE:
                checkUpgrade();
                break;
            case FUN_APP_INFO:
                getAppInfo(method);
                break;

            case FUN_GET_DATA:
                getData(method);
                break;
            case FUN_SAVE_DATA:
                saveData(method);
                break;
            case FUN_LOGOUT:
                logout();
                break;

            case FUN_OPEN_URL:
                openUrl(method);
                break;

            case FUN_GET_CACHE_SIZE:
                getCacheSize(method);
                break;
            case FUN_CLEAR_CACHE:
                clearCache(method);
                break;
            default:
                break;
        }
    }

    /**
     * Sums the size of the app cache directory and returns it as {"cacheSize": formatted text};
     * any exception while sizing is reported as an internal error.
     */
    public void getCacheSize(BSMJSMethod method) {
        try {
            long size = FileUtils.getFileSize(getContext().getCacheDir());
            String value = FileUtils.formatSize(size);
            Map<String, Object> map = new HashMap<>();
            map.put("cacheSize", value);
            loadSuccess(method, map);
        } catch (Exception e) {
            e.printStackTrace();
            loadError(method, "内部异常，请联系客服");
        }
    }

    /**
     * Deletes the two WebView databases by name and then the cache directory. A failed directory
     * delete is only logged, and the page is still told the call succeeded.
     */
    public void clearCache(BSMJSMethod method) {
        getContext().deleteDatabase("WebView.db");
        getContext().deleteDatabase("WebViewCache.db");
        if (!FileUtils.deleteFile(getContext().getCacheDir())) {
            XLog.i(TAG, "delete cache dir fail");
        }
        loadSuccess(method);
    }

    private void openUrl(BSMJSMethod method) {
        String[] keys = {"url"};
        if (isParamsIncorrect(method, keys)) return;
        try {
            JSONObject params = new JSONObject(method.getParam());
            String url = params.getString("url");
            String title = "";
            if (params.has("name")) {
                title = params.getString("name");
            }

            // Type "1" opens the inner container with title and back button shown, and type "2"
            // opens the system browser. Type "3", any other type, or a missing type opens the
            // browser-app entry.
            if (params.has("type")) {
                switch (params.getString("type")) {
                    case "1"://内置容器
                        InnerApp innerApp = new InnerApp();
                        innerApp.setTitle(title);
                        innerApp.setShowTitle(true);//默认显示头部
                        innerApp.setShowBack(true);//默认显示返回
                        innerApp.setUrl(url);

                        Intent intent = new Intent(getContext(), InnerBoxActivity.class);
                        intent.putExtra("inner_app_key", innerApp);
                        // resultCode and data are ignored; the success reply is sent only when
                        // InnerBoxActivity returns, so the page waits until that screen closes.
                        activityLauncher.launch(intent, (resultCode, data) -> {
                            loadSuccess(method);
                        });
                        break;
                    case "2"://外部浏览器

                        SystemHelper.openBrowser(getContext(), url);
                        loadSuccess(method);

                        break;
                    case "3":
                    default://用browser应用打开
                        AccessApp app = new AccessApp();
                        app.setAppName(title);
                        app.setAppCode("com.renrirex.browser");
                        app.setAppUrl(url);
                        app.setLoadAnimType(0);
                        app.setAppType("2");
                        AccessAppHelper.openApp(getContext(), app);
                        loadSuccess(method);

                        break;
                }
            } else {
                AccessApp app = new AccessApp();
                app.setAppName(title);
                app.setAppCode("com.renrirex.browser");
                app.setAppUrl(url);
                app.setLoadAnimType(0);
                app.setAppType("2");
                AccessAppHelper.openApp(getContext(), app);
                loadSuccess(method);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            loadError(method, "参数错误，请检查参数");
        }
    }

    /**
     * Starts the upgrade check on the current context; no reply is sent back to the page for this
     * call.
     */
    private void checkUpgrade() {
        UpgradeHelper.checkUpgrade(getContext(), true);
    }

    /**
     * Returns appId, appName, the version name of this app's own package as appVersion, and
     * productVersion, all in one map.
     */
    private void getAppInfo(BSMJSMethod method) {
        Map<String, Object> res = new HashMap<>();
        res.put("appId", ENV.getAppId());
        res.put("appName", AppUtils.getAppName());
        res.put("appVersion", AppUtils.getAppVersionName(AppUtils.getAppPackageName()));
        res.put("productVersion", ENV.getProductVersion());
        loadSuccess(method, res);
    }

    /**
     * Stores every top-level pair in the shared "sp_login_data" store. Only JSON strings are
     * accepted: in {"a":"1","b":2}, "b" fails the instanceof check and stops the loop with an
     * error, and pairs already written in earlier iterations stay stored.
     */
    private void saveData(BSMJSMethod method) {
        try {
            //{"add":"333","bbb":111}
            JSONObject json = new JSONObject(method.getParam());
            // This store name is shared with getData, so values saved here are what getData
            // returns.
            SPUtils spUtils = SPUtils.getInstance("sp_login_data");
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = json.get(key);
                if (value instanceof String) {
                    spUtils.put(key, (String) value);
                } else {
                    loadError(method, "仅支持配置字符串");
                    return;
                }
            }
            loadSuccess(method);
        } catch (JSONException e) {
            e.printStackTrace();
            loadError(method, "参数错误，请检查参数");
        }
    }

    /**
     * With a null or empty parameter, or an empty object {}, every stored entry is returned.
     * Otherwise only the parameter's keys are looked up and their values are ignored:
     * {"a":0,"b":0} returns stored "a" and "b", each passed through PluginUtils.parseJSON.
     */
    private void getData(BSMJSMethod method) {
        SPUtils spUtils = SPUtils.getInstance("sp_login_data");
        JSONObject res = new JSONObject(new LinkedHashMap<>());

        try {
            if (!TextUtils.isEmpty(method.getParam())) {
                JSONObject json = new JSONObject(method.getParam());
                if (json.length() > 0) {
                    //只返回参数中指定的key
                    Iterator<String> iterator = json.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = spUtils.getString(key);
                        res.put(key, PluginUtils.parseJSON(value));
                    }
                } else {
                    //参数为空对象时返回所有数据
                    Map<String, ?> all = spUtils.getAll();
                    for (Map.Entry<String, ?> entry : all.entrySet()) {
                        String key = entry.getKey();
                        // Each value is read again by key with getString rather than taken from
                        // the map entry.
                        String value = spUtils.getString(key);

                        res.put(key, PluginUtils.parseJSON(value));
                    }
                }
            } else {
                //无参数时返回所有数据
                Map<String, ?> all = spUtils.getAll();
                for (Map.Entry<String, ?> entry : all.entrySet()) {
                    String key = entry.getKey();
                    String value = spUtils.getString(key);

                    res.put(key, PluginUtils.parseJSON(value));
                }
            }

        } catch (JSONException e) {
            // A parameter that is not valid JSON object text ends here with an error reply, and no
            // partial result is sent.
            XLog.e(TAG, "getData", e);
            loadError(method, "解析异常");
            return;
        }

        loadSuccess(method, res);
    }

    /**
     * Logs out from the activity currently on top; when there is none, nothing happens and the
     * page gets no reply either way.
     */
    private void logout() {
        Activity topActivity = ActivityLifecycleImpl.getInstance().getTopActivity();
        if (topActivity != null) {
            InnerHelper.logout(topActivity);
        }
    }

    @Override
    public String[] getMethodList() {
        // Lists exactly the nine names execute handles, so the two must change together.
        return new String[]{FUN_GET_CACHE_SIZE, FUN_CLEAR_CACHE, FUN_OPEN_URL, FUN_ACCOUNT_AND_SAFETY, FUN_CHECK_UPGRADE, FUN_APP_INFO, FUN_GET_DATA, FUN_SAVE_DATA, FUN_LOGOUT};
    }
}
