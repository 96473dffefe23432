/*
 * Exposes a JS-callable getCacheSize function that measures the application's cache directory,
 * formats the byte total as readable text, and returns that text to the page under the cacheSize
 * key of the success result.
 */
package com.renrirex.feature.sandbox.inner;

import android.content.Context;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.Utils;

import org.json.JSONObject;

/**
 * @Description: 获取缓存大小
 */
public class FunGetCacheSize extends BSMJSPlugin {
    @Override
    public JsFun name() {
        return new JsFun("getCacheSize", ResUtils.getString(R.string.fun_get_cache_size));
    }

    @Override
    public void execute(Context context, JSONObject param) {
        loadSuccess("cacheSize", FileUtils.formatSize(FileUtils.getFileSize(Utils.getApp().getCacheDir())));
    }
}
