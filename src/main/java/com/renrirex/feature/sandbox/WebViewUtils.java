/*
 * Static helpers for Android WebView. One applies page settings and a user-agent suffix to a
 * single WebSettings object. The others act on process-wide singletons (CookieManager,
 * WebStorage), so a cookie or a cleared cache affects every WebView in the app.
 */
package com.renrirex.feature.sandbox;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.FileUtils;

public class WebViewUtils {
    private static final String TAG = "WebViewUtils";

    public static void setWebView(WebSettings settings) {
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Appends to the default user agent instead of replacing it, so servers still see the
        // normal WebView string.
        settings.setUserAgentString(settings.getUserAgentString()+" bsm mobilebaosteel");
        WebView.setWebContentsDebuggingEnabled(AppUtils.isAppDebug());
    }

    public static void setCookie(String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookie);
        // flush writes the cookies to persistent storage now rather than at the next periodic
        // sync.
        cookieManager.flush();
    }

    public static void clearCache(Context context) {
        context.deleteDatabase("WebView.db");
        context.deleteDatabase("WebViewCache.db");
        WebStorage.getInstance().deleteAllData();
        // A failed delete of the cache directory is only logged, never thrown.
        if (!FileUtils.deleteFile(context.getCacheDir())) {
            XLog.i(TAG, "delete cache dir fail");
        }
    }

    public static void initScript(WebView webView) {
        webView.evaluateJavascript("", r -> {

        });
    }
}
