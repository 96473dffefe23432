/*
 * Handles getData by reading values from the sp_login_data preferences. It looks up the keys named
 * in params, or every stored key when params is empty. Each stored string goes through
 * SandboxPluginUtils.parseJSON before the map is returned.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import android.content.Context;

import androidx.annotation.NonNull;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.sandbox.SandboxPluginUtils;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.SharePrefUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class FunDataGet extends BSMJSPlugin {
    @NonNull
    @Override
    public JsFun name() {
        return new JsFun(MethodsInner.FUN_GET_DATA, ResUtils.getString(R.string.fun_get_data));
    }


    @Override
    public void execute(Context context, JSONObject params) {
        SharePrefUtils sharePrefUtils = SharePrefUtils.getInstance("sp_login_data");
        HashMap<String, Object> resultMap = new HashMap<>();
        // Only the keys of params matter and their values are ignored; for example, {"token":0}
        // returns just the entry for token.
        if (params.length() > 0) {
            Iterator<String> it = params.keys();
            while (it.hasNext()) {
                String key = it.next();
                resultMap.put(key, SandboxPluginUtils.parseJSON(sharePrefUtils.getString(key)));
            }
        } else {
            // getAll supplies only the key names here. Each value is read again through getString,
            // the same way as in the keyed branch.
            for (Map.Entry<String, ?> stringEntry : sharePrefUtils.getAll().entrySet()) {
                String key = stringEntry.getKey();
                resultMap.put(key, SandboxPluginUtils.parseJSON(sharePrefUtils.getString(key)));
            }
        }
        loadSuccess(resultMap);
    }
}
