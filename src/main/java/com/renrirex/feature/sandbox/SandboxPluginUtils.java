/*
 * Builds lists of new plugin instances to pass to BSMJSPluginManager.addPlugins, and parses JSON
 * text for plugin use. There are three groups: general device plugins, two storage plugins that
 * share a prefix, and two cache plugins. Each call creates fresh objects, so separate managers
 * never share a plugin instance.
 */
package com.renrirex.feature.sandbox;

import androidx.activity.result.ActivityResultCaller;

import com.renrirex.feature.sandbox.common.FunAppInfo;
import com.renrirex.feature.sandbox.common.FunBrightnessGet;
import com.renrirex.feature.sandbox.common.FunBrightnessSet;
import com.renrirex.feature.sandbox.common.FunCallPhone;
import com.renrirex.feature.sandbox.common.FunClipboardDataGet;
import com.renrirex.feature.sandbox.common.FunClipboardDataSet;
import com.renrirex.feature.sandbox.common.FunClose;
import com.renrirex.feature.sandbox.common.FunDataValueGet;
import com.renrirex.feature.sandbox.common.FunDataValueSave;
import com.renrirex.feature.sandbox.common.FunDownloadFile;
import com.renrirex.feature.sandbox.common.FunGetDeviceInfo;
import com.renrirex.feature.sandbox.common.FunGetLocation;
import com.renrirex.feature.sandbox.common.FunGetNetworkStatus;
import com.renrirex.feature.sandbox.common.FunGetPicture;
import com.renrirex.feature.sandbox.common.FunMessageTo;
import com.renrirex.feature.sandbox.common.FunOpenPhoneBook;
import com.renrirex.feature.sandbox.common.FunOpenQRCode;
import com.renrirex.feature.sandbox.common.FunSavePictureToAlbum;
import com.renrirex.feature.sandbox.common.FunScreenshotNotificationClose;
import com.renrirex.feature.sandbox.common.FunScreenshotNotificationStart;
import com.renrirex.feature.sandbox.inner.FunClearCache;
import com.renrirex.feature.sandbox.inner.FunGetCacheSize;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.log.XLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SandboxPluginUtils {

    /**
     * Only the picture and phone-book plugins receive the caller. The order matters only if two
     * plugins share an api name, because addPlugin keeps the later one.
     */
    public static List<BSMJSPlugin> registerSandboxPlugin(ActivityResultCaller caller) {
        List<BSMJSPlugin> pluginList = new ArrayList<>();
        pluginList.add(new FunAppInfo());
        pluginList.add(new FunCallPhone());
        pluginList.add(new FunClose());
        pluginList.add(new FunDownloadFile());
        pluginList.add(new FunGetDeviceInfo());
        pluginList.add(new FunGetLocation());
        pluginList.add(new FunGetPicture(caller));
        pluginList.add(new FunGetNetworkStatus());
        pluginList.add(new FunOpenPhoneBook(caller));
        pluginList.add(new FunOpenQRCode());
        pluginList.add(new FunMessageTo());
        pluginList.add(new FunSavePictureToAlbum());
        pluginList.add(new FunClipboardDataGet());
        pluginList.add(new FunClipboardDataSet());
        pluginList.add(new FunScreenshotNotificationStart());
        pluginList.add(new FunScreenshotNotificationClose());
        pluginList.add(new FunBrightnessGet());
        pluginList.add(new FunBrightnessSet());
        return pluginList;
    }

    /**
     * The same prefix is passed to both the get and the save plugin.
     */
    public static List<BSMJSPlugin> registerPrefixPlugin(String preFix){
        List<BSMJSPlugin> pluginList = new ArrayList<>();
        pluginList.add(new FunDataValueGet(preFix));
        pluginList.add(new FunDataValueSave(preFix));
        return pluginList;
    }

    public static List<BSMJSPlugin> registerInnerPlugin(){
        List<BSMJSPlugin> pluginList = new ArrayList<>();
        pluginList.add(new FunGetCacheSize());
        pluginList.add(new FunClearCache());
        return pluginList;
    }

    /**
     * Returns a JSONObject or JSONArray when the text starts with one; any other value gives back
     * the original string. For example, "[1,2]" gives a JSONArray, "42" gives "42", and "{bad" is
     * logged and returned as "{bad".
     */
    public static Object parseJSON(String jsonString) {
        try {
            // Only the first value is read, so text after it is ignored; "{}x" still gives an
            // empty JSONObject.
            Object json = new JSONTokener(jsonString).nextValue();
            if (!(json instanceof JSONObject || json instanceof JSONArray)) {
                return jsonString;
            } else {
                return json;
            }
        } catch (JSONException e) {
            // Parse errors are logged and then fall through to return the raw text.
            XLog.printStackTrace(e);
        }
        return jsonString;
    }
}
