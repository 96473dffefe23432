/*
 * Static WebView helpers: one configures settings for layout, zoom, user agent and debugging, one
 * writes and persists a cookie, and one wipes WebView databases, web storage and the app cache
 * directory.
 */
package com.renrirex.feature.appstore.utils;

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

    public static void setWebView(WebSettings webviewSetting) {
        webviewSetting.setUseWideViewPort(true); //将图片调整到适合webView的大小
        webviewSetting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webviewSetting.setBuiltInZoomControls(true);
        webviewSetting.setDisplayZoomControls(false);
        // 追加 userAgent bsm标识
        String userAgent = webviewSetting.getUserAgentString() + " bsm mobilebaosteel";
        webviewSetting.setUserAgentString(userAgent);

        // Remote debugging is a process-wide switch, turned on only for debug builds.
        WebView.setWebContentsDebuggingEnabled(AppUtils.isAppDebug());
    }

    /**
     * 为指定url设置cookie并立即写入
     * @param url 目标地址
     * @param cookies cookies串
     */
    public static void setCookie(String url, String cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookies);
        // flush forces the cookie to persistent storage instead of waiting for the periodic sync.
        cookieManager.flush();
    }

    /**
     * 清除磁盘指定文件夹缓存
     */
    public static void clearCache(Context context) {
        context.deleteDatabase("WebView.db");
        context.deleteDatabase("WebViewCache.db");
        WebStorage.getInstance().deleteAllData();

        // 清除所有缓存
        boolean isDeleted = FileUtils.deleteFile(context.getCacheDir());
        // Failure is only logged, so callers are not told whether the cache directory was removed.
        if (!isDeleted) {
            XLog.i(TAG, "delete cache dir fail");
        }
    }
}
