/*
 * Reports the size of the app's cache directory, the one clearCache empties, as a formatted string
 * under "cacheSize". Any exception while measuring or formatting becomes an error reply instead of
 * propagating.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class FunGetCacheSize extends BSMJSPlugin {

    @Override
    public void execute(BSMJSMethod bsmjsMethod) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("cacheSize", FileUtils.formatSize(FileUtils.getFileSize(Utils.getApp().getCacheDir())));
            loadSuccess(bsmjsMethod, params);
        } catch (Exception e) {
            e.printStackTrace();
            loadError(bsmjsMethod, "内部异常，请联系客服");
        }
    }

    @Override
    public String methodName() {
        return "getCacheSize";
    }
}
