/*
 * Static helpers for Android WebView: configure a WebSettings for wide viewport, pinch zoom and an
 * extended user agent, switch remote debugging on only for debug builds, write and persist a
 * cookie, and wipe WebView databases, web storage and the app cache directory.
 */
package com.renrirex.xm.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.renrirex.xm.log.XLog;

/**
 * H5页面的工具类
 */
public class WebViewUtils {

    private static final String TAG = "WebViewUtils";


    public static void setWebView(final WebSettings webSettings) {
        //设置支持viewport属性
        webSettings.setUseWideViewPort(true);
        //设置WebView默认使用页面缩放模式
        webSettings.setLoadWithOverviewMode(true);
        // Together these keep pinch zoom but hide the on-screen zoom buttons.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        //ua
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " bsm mobilebaosteel");
        //debug
        if (AppUtils.isAppDebug()) {
            // The debugging flag applies to every WebView in the process, so both branches set it
            // explicitly.
            WebView.setWebContentsDebuggingEnabled(true);
        }else{
            WebView.setWebContentsDebuggingEnabled(false);
        }
    }

    public static void setCookie(String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookie);
        // Flush writes the cookie to storage now instead of waiting for a later sync.
        cookieManager.flush();
    }

    public static void clearCache(Context context) {
        context.deleteDatabase("WebView.db");
        context.deleteDatabase("WebViewCache.db");
        WebStorage.getInstance().deleteAllData();
        // A failed cache deletion is only logged; the caller gets no result.
        if (!FileUtils.deleteFile(context.getCacheDir())) {
            XLog.i(TAG, "delete cache dir fail");
        }
    }
}
