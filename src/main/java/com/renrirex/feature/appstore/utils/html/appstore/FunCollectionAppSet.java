/*
 * Handles saveCollectionApp by storing the caller's list parameter under app_cache_key in
 * sp_user_app, which is the entry the getCollectionApp handler reads back.
 */
package com.renrirex.feature.appstore.utils.html.appstore;

import android.content.Context;

import androidx.annotation.NonNull;

import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.utils.SharePrefUtils;

import org.json.JSONObject;

public class FunCollectionAppSet extends BSMJSPlugin {
    @NonNull
    @Override
    public JsFun name() {
        return new JsFun(MethodsAppstore.FUN_SAVE_APPS, "缓存应用数据到本地");
    }

    @Override
    protected String[] requiredKey() {
        return new String[]{"list"};
    }

    @Override
    public void execute(Context context, JSONObject params) {
        // optString turns a JSON array into its text form. The value is not checked to be an
        // array, so a non-array value is stored too and makes the read handler fail when it parses
        // it.
        String cacheStr = params.optString("list");
        SharePrefUtils.getInstance("sp_user_app").put("app_cache_key", cacheStr);
        loadSuccess();
    }
}
