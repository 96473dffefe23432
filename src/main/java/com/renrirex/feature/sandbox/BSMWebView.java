/*
 * A WebView subclass whose settings are applied only when initialize() is called, not by its
 * constructors. It enables JavaScript, storage, zoom without on-screen controls and geolocation,
 * disables caching, prefixes the user agent and removes three named JavaScript interfaces. With
 * quick load on, automatic image loading starts off and startLoadWebImage() turns it back on.
 */
package com.renrirex.feature.sandbox;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class BSMWebView extends WebView {
    private WebSettings mWebSettings;
    private boolean isOpenQuickLoad = false;

    public BSMWebView(Context context) {
        super(context);
    }

    public BSMWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BSMWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setWebChromeClient(WebChromeClient chromeClient) {
        super.setWebChromeClient(chromeClient);
    }

    /**
     * Call this before initialize(), since the flag is read only while settings are applied;
     * setting it afterwards leaves images loading automatically.
     */
    public void setOpenQuickLoad(boolean isOpenQuickLoad) {
        this.isOpenQuickLoad = isOpenQuickLoad;
    }

    public void initialize() {
        initWebViewSettings();

    }


    private void initWebViewSettings() {
        // mWebSettings stays null until this runs, so openQuickLoad() and startLoadWebImage()
        // depend on initialize() having been called first.
        mWebSettings = getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setBuiltInZoomControls(true);
        // The default user agent is read first, so the result is the prefix, a space, then the
        // platform string.
        String ua = mWebSettings.getUserAgentString();
        mWebSettings.setUserAgentString("JQEMMSafeBrowser " + ua);
        // 允许缩放
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        //自适应屏幕
        mWebSettings.setUseWideViewPort(true);
        //开启地理位置定位
        mWebSettings.setGeolocationEnabled(true);


        mWebSettings.setSupportZoom(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (isOpenQuickLoad) {
            openQuickLoad();
        }
        //设置是否自动播放视频，false  允许自动播放视频
        mWebSettings.setMediaPlaybackRequiresUserGesture(false);
        //移除系统注入的 JS 接口
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        removeJavascriptInterface("searchBoxJavaBridge_");

        mWebSettings.setBlockNetworkImage(false);
        // This replaces the compatibility mode set earlier, so mixed content ends up always
        // allowed.
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Any exception from these two setters is printed and swallowed, and the remaining
        // settings still apply.
        try {
            mWebSettings.setAllowFileAccessFromFileURLs(false);
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mWebSettings.setUserAgentString(mWebSettings.getUserAgentString());
    }

    public void openQuickLoad() {
        //关闭自动加载图片，由 startLoadWebImage 再开启
        mWebSettings.setLoadsImagesAutomatically(false);
    }

    public void startLoadWebImage() {
        // Does nothing unless quick load was enabled; the inner check skips the setter when images
        // already load automatically.
        if(isOpenQuickLoad) {
            if(!mWebSettings.getLoadsImagesAutomatically()) {
                mWebSettings.setLoadsImagesAutomatically(true);
            }
        }
    }
}
