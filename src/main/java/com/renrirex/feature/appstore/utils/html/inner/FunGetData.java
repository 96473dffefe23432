/*
 * Returns values from the "sp_login_data" preferences, the store saveData writes, with each value
 * passed through PluginUtils.parseJSON before sending. When the parameter is a non-empty JSON
 * object, only its keys are looked up and their values are ignored. When the parameter is empty or
 * is {}, every stored entry is returned. A parameter that is not valid JSON ends the call with a
 * parse error.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import android.text.TextUtils;

import com.renrirex.feature.appstore.utils.html.PluginUtils;
import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.SPUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FunGetData extends BSMJSPlugin {
    static final String TAG = "FunGetData";

    @Override
    public void execute(BSMJSMethod bsmjsMethod) {
        SPUtils spUtils = SPUtils.getInstance("sp_login_data");
        Map<String, Object> params = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(bsmjsMethod.getParam())) {
                JSONObject jsonObject = new JSONObject(bsmjsMethod.getParam());
                // An empty object {} is handled the same way as no parameter at all: every stored
                // entry is returned.
                if (jsonObject.length() > 0) {
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // Example: {"token":"x","uid":0} looks up "token" and "uid" and ignores
                        // "x" and 0.
                        params.put(key, PluginUtils.parseJSON(spUtils.getString(key)));
                    }
                } else {
                    Set<? extends Map.Entry<String, ?>> collection = spUtils.getAll().entrySet();
                    for (Map.Entry<String, ?> item : collection) {
                        // Each value is re-read as a string by its key rather than taken from the
                        // map entry.
                        params.put(item.getKey(), PluginUtils.parseJSON(spUtils.getString(item.getKey())));
                    }
                }
            } else {
                Set<? extends Map.Entry<String, ?>> collection = spUtils.getAll().entrySet();
                for (Map.Entry<String, ?> item : collection) {
                    params.put(item.getKey(), PluginUtils.parseJSON(spUtils.getString(item.getKey())));
                }
            }
        } catch (JSONException e) {
            XLog.e(TAG, "getData", e);
            loadError(bsmjsMethod, "解析异常");
            return;
        }
        loadSuccess(bsmjsMethod, params);
    }

    @Override
    public String methodName() {
        return "getData";
    }
}
