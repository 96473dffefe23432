/*
 * Supplies the BSMJSPlugin sets used by the HTML pages and a helper for decoding call parameters.
 * Each register method builds a new list of fresh plugin instances for one group (inner, app
 * store, login, sandbox or common user). It passes the activity or app identifier only to the
 * plugins whose constructors take one. Nothing is shared or cached between calls, so callers
 * combine the lists as they choose.
 */
package com.renrirex.feature.appstore.utils.html;

import androidx.activity.result.ActivityResultCaller;
import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.appstore.utils.html.appstore.FunGetCollectionApp;
import com.renrirex.feature.appstore.utils.html.appstore.FunOpenApp;
import com.renrirex.feature.appstore.utils.html.appstore.FunSaveCollectionApp;
import com.renrirex.feature.appstore.utils.html.inner.FunAccountAndSafety;
import com.renrirex.feature.appstore.utils.html.inner.FunAppInfo;
import com.renrirex.feature.appstore.utils.html.inner.FunCheckAppVersion;
import com.renrirex.feature.appstore.utils.html.inner.FunClearCache;
import com.renrirex.feature.appstore.utils.html.inner.FunGetCacheSize;
import com.renrirex.feature.appstore.utils.html.inner.FunGetData;
import com.renrirex.feature.appstore.utils.html.inner.FunInnerOpenUrl;
import com.renrirex.feature.appstore.utils.html.inner.FunSaveData;
import com.renrirex.feature.appstore.utils.html.sandbox.FunGetDataValue;
import com.renrirex.feature.appstore.utils.html.sandbox.FunOpenFile;
import com.renrirex.feature.appstore.utils.html.sandbox.FunOpenUrl;
import com.renrirex.feature.appstore.utils.html.sandbox.FunPortalSkipApps;
import com.renrirex.feature.appstore.utils.html.sandbox.FunSaveDataValue;
import com.renrirex.feature.appstore.utils.html.user.FunGetBiologicalLoginInfo;
import com.renrirex.feature.appstore.utils.html.user.FunGetUserDetailInfo;
import com.renrirex.feature.appstore.utils.html.user.FunGetUserInfo;
import com.renrirex.feature.appstore.utils.html.user.FunLogin;
import com.renrirex.feature.appstore.utils.html.user.FunLoginByBiological;
import com.renrirex.feature.appstore.utils.html.user.FunLoginByCode;
import com.renrirex.feature.appstore.utils.html.user.FunLogout;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PluginUtils {

    /**
     * Returns a JSONObject or JSONArray when the text is JSON of that shape. Any other value,
     * whether a JSON number, string or boolean or text that fails to parse, comes back as the
     * original string. For example "{\"a\":1}" yields a JSONObject, while "42" yields the string
     * "42", not a number.
     */
    public static Object parseJSON(String params) {
        Object paramsObject;
        try {
            // nextValue reads only the first value, so text after a complete object or array is
            // not checked.
            Object json = new JSONTokener(params).nextValue();
            if (json instanceof JSONObject || json instanceof JSONArray) {
                paramsObject = json;
            } else {
                paramsObject = params;
            }
        } catch (Exception e) {
            e.printStackTrace();
            paramsObject = params;
        }
        return paramsObject;
    }

    /**
     * The activity goes only to FunInnerOpenUrl; the other eight plugins take no arguments.
     */
    public static List<BSMJSPlugin> registerInnerPlugin(ActivityResultCaller activity) {
        List<BSMJSPlugin> plugins = new ArrayList<>();
        plugins.add(new FunAccountAndSafety());
        plugins.add(new FunAppInfo());
        plugins.add(new FunCheckAppVersion());
        plugins.add(new FunClearCache());
        plugins.add(new FunGetCacheSize());
        plugins.add(new FunGetData());
        plugins.add(new FunInnerOpenUrl(activity));
        plugins.add(new FunSaveData());
        plugins.add(new FunLogout());
        return plugins;
    }

    /**
     * Three plugins; only FunOpenApp receives the activity.
     */
    public static List<BSMJSPlugin> registerAppstorePlugin(FragmentActivity context) {
        List<BSMJSPlugin> plugins = new ArrayList<>();
        plugins.add(new FunGetCollectionApp());
        plugins.add(new FunSaveCollectionApp());
        plugins.add(new FunOpenApp(context));
        return plugins;
    }

    /**
     * Every login plugin except FunGetBiologicalLoginInfo is bound to the given activity.
     */
    public static List<BSMJSPlugin> registerLoginPlugin(FragmentActivity activity) {
        List<BSMJSPlugin> plugins = new ArrayList<>();
        plugins.add(new FunLogin(activity));
        plugins.add(new FunLoginByCode(activity));
        plugins.add(new FunLoginByBiological(activity));
        plugins.add(new FunGetBiologicalLoginInfo());
        return plugins;
    }

    /**
     * The app identifier goes to FunGetDataValue and FunSaveDataValue, and the activity to
     * FunOpenUrl and FunPortalSkipApps; FunOpenFile takes neither.
     */
    public static List<BSMJSPlugin> registerSandboxPlugin(FragmentActivity activity, String app) {
        List<BSMJSPlugin> plugins = new ArrayList<>();
        plugins.add(new FunGetDataValue(app));
        plugins.add(new FunOpenFile());
        plugins.add(new FunOpenUrl(activity));
        plugins.add(new FunPortalSkipApps(activity));
        plugins.add(new FunSaveDataValue(app));
        return plugins;
    }

    /**
     * Needs no context; both plugins are created without arguments.
     */
    public static List<BSMJSPlugin> registerCommonUserPlugin() {
        List<BSMJSPlugin> plugins = new ArrayList<>();
        plugins.add(new FunGetUserInfo());
        plugins.add(new FunGetUserDetailInfo());
        return plugins;
    }
}
