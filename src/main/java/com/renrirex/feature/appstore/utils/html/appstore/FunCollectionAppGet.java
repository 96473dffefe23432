/*
 * Answers the getCollectionApp call by reading the app list cached as a JSON array string under
 * app_cache_key in the sp_user_app preferences and returning it under the key list; a parse error
 * is logged and reported as an inner error.
 */
package com.renrirex.feature.appstore.utils.html.appstore;

import android.content.Context;

import androidx.annotation.NonNull;

import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.SharePrefUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FunCollectionAppGet extends BSMJSPlugin {
    @NonNull
    @Override
    public JsFun name() {
        return new JsFun(MethodsAppstore.FUN_GET_APPS, "读取本地缓存的应用数据");
    }

    @Override
    public void execute(Context context, JSONObject params) {
        try {
            //读取本地APP数据
            String strCacheList = SharePrefUtils.getInstance("sp_user_app").getString("app_cache_key", "[]");
            JSONObject resultMap = new JSONObject();
            // When nothing has been saved, the default "[]" yields an empty list. A stored string
            // that is not a JSON array throws JSONException here.
            resultMap.put("list", new JSONArray(strCacheList));
            loadSuccess(resultMap);
        } catch (JSONException e) {
            XLog.e("FunGetCollectionApp", "json error", e);
            loadFail(SandboxConstants.INNER_ERROR);
        }
    }
}
