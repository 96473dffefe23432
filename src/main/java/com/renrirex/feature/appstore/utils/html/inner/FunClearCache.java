/*
 * Clears the app's web and file caches: deletes the "WebView.db" and "WebViewCache.db" databases
 * through the application context, then the cache directory. It always replies success. The
 * database deletes' results are ignored, and a failed directory delete is only logged.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import android.content.Context;

import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.Utils;

public class FunClearCache extends BSMJSPlugin {
    static final String TAG = "FunClearCache";

    @Override
    public void execute(BSMJSMethod bsmjsMethod) {
        Context context = Utils.getApp();
        context.deleteDatabase("WebView.db");
        context.deleteDatabase("WebViewCache.db");
        if (!FileUtils.deleteFile(context.getCacheDir())) {
            XLog.i(TAG, "delete cache dir fail");
        }
        loadSuccess(bsmjsMethod);
    }

    @Override
    public String methodName() {
        return "clearCache";
    }
}
