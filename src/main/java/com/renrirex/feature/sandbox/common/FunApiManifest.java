/*
 * JavaScript plugin that answers the page with a catalogue of the bridge's functions. For each
 * registered plugin it maps the function name to its localized description, then returns the map
 * under the key "manifest".
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.utils.ResUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FunApiManifest extends BSMJSPlugin {
    static final String KEY = "manifest";

    /**
     * Held by reference, not copied, so plugins added to the caller's map later still appear in
     * the manifest.
     */
    HashMap<String, BSMJSPlugin> pluginMap;

    public FunApiManifest(HashMap<String, BSMJSPlugin> pluginMap) {
        this.pluginMap = pluginMap;
    }

    @Override
    public JsFun name() {
        return new JsFun("apiManifest", ResUtils.getString(R.string.fun_api_manifest));
    }

    @Override
    protected void execute(Context context, JSONObject params) {
        HashMap<String, String> manifest = new HashMap<>();
        for (Map.Entry<String, BSMJSPlugin> entry: pluginMap.entrySet()) {
            JsFun jsFun = entry.getValue().name();
            manifest.put(jsFun.getName(), jsFun.getDesc());
        }
        // Drops this plugin's own entry so the catalogue lists only the other functions.
        manifest.remove("apiManifest");
        loadSuccess(KEY, manifest);
    }
}
