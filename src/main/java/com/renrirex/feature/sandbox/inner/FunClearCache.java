/*
 * Exposes a JS-callable clearCache function: when run, it clears the WebView cache through the
 * application context rather than the caller's context, then reports success with an empty result
 * that carries only the api name and status fields.
 */
package com.renrirex.feature.sandbox.inner;

import android.content.Context;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.WebViewUtils;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.Utils;

import org.json.JSONObject;

/**
 * @Description: 清除缓存
 */
public class FunClearCache extends BSMJSPlugin {
    @Override
    public JsFun name() {
        return new JsFun("clearCache", ResUtils.getString(R.string.fun_clear_cache));
    }

    @Override
    public void execute(Context context, JSONObject param) {
        WebViewUtils.clearCache(Utils.getApp());
        loadSuccess();
    }
}
