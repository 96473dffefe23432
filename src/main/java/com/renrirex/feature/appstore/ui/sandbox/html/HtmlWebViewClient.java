package com.renrirex.feature.appstore.ui.sandbox.html;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.renrirex.feature.sandbox.BSMJSPluginManager;
import com.renrirex.xm.http.HttpManager;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.ActivityLifecycleImpl;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.thrid.MimeTypeMapUtils;
import com.renrirex.xm.utils.TimeUtils;
import com.just.agentweb.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class HtmlWebViewClient extends WebViewClient {
    private static final String TAG = "HtmlWebViewClient";
    private static final String ENCODE = "utf-8";
    private static final String SCHEMA_ALIPAY = "alipays://";
    private static final String SCHEME_WEIXIN = "weixin://";


    private boolean enableLocalCache = false;
    /**
     * Must be set through setJsManager before any navigation, because shouldOverrideUrlLoading
     * calls it without a null check.
     */
    private BSMJSPluginManager jsManager;
    private String cacheDir;
    private HashMap<String, String> cacheMap;
    /**
     * Extensions are matched with String.contains on this joined text; for example "jpg" from
     * "a.jpg" is found, so that request qualifies.
     */
    private static final String CACHE_FILE_TYPE = ".png.jpg.jpeg.img.gif.js.css.html.ttf";

    public void setJsManager(BSMJSPluginManager jsManager) {
        this.jsManager = jsManager;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        XLog.i(TAG, "onPageStart:" + TimeUtils.ACCURATE_FORMAT.format(new Date()));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Date date = new Date();
        XLog.i(TAG, "onPageFinished:" + TimeUtils.ACCURATE_FORMAT.format(date));
    }

    @SuppressLint("QueryPermissionsNeeded")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        String url = request.getUrl().toString();
        // An empty URL is reported as handled, so the WebView loads nothing.
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        // A true result from the plugin manager means it consumed the link, and the WebView does
        // not load it.
        if (jsManager.conversionLink(url)) {
            return true;
        }
        Activity top = ActivityLifecycleImpl.getInstance().getTopActivity();
        // Without a foreground activity no intent can be started, so returning false lets the
        // WebView load the URL itself.
        if (top == null) {
            return false;
        }
        //协议跳转
        if (url.startsWith(WebView.SCHEME_TEL)
                || url.startsWith("sms:")
                || url.startsWith(WebView.SCHEME_MAILTO)
                || url.startsWith(WebView.SCHEME_GEO)
                || url.startsWith(SCHEME_WEIXIN)
                || url.startsWith(SCHEMA_ALIPAY)) {
            // The link counts as handled even when no app accepts it; the failure is only logged.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                top.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                XLog.e(TAG, "schema error", e);
            }
            return true;
        }
        if (url.startsWith("intent://")) {
            try {
                PackageManager packageManager = top.getPackageManager();
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // Adding BROWSABLE and clearing any explicit component and selector from the
                // parsed URI means only activities that accept browser links can match.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                // If nothing resolves, or the URI cannot be parsed, control falls through to the
                // default handling below.
                ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (info != null) {
                    top.startActivity(intent);
                    return true;
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        XLog.i(TAG, "onReceivedError：" + error.getDescription() + "  CODE:" + error.getErrorCode());
        // Subresource failures are only logged; only the main document reaches onMainFrameError.
        if (!request.isForMainFrame()) {
            return;
        }
        onMainFrameError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // From API 23 the request-based overload handles errors, so this older one returns there
        // to keep one error from being processed twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return;
        onMainFrameError(view, errorCode, description, failingUrl);
    }

    @TargetApi(Build.VERSION_CODES.M)
    protected void onMainFrameError(WebView view, int errorCode, String description, String failingUrl) {
        // -1 is ignored, -2 always shows the error page, other codes only for the current page
        if (errorCode == ERROR_UNKNOWN) {
            return;
        } else if (errorCode == ERROR_HOST_LOOKUP) {
            showMainError(view, errorCode, description, failingUrl);
            return;
        } else {
            // For other codes the error page appears only when the failing URL equals the
            // WebView's current or original URL; a failure on any other URL is ignored.
            boolean isNetErr = failingUrl.equals(view.getUrl()) || failingUrl.equals(view.getOriginalUrl());
            if (isNetErr) {
                showMainError(view, errorCode, description, failingUrl);
            }
        }
    }

    /**
     * Implemented by subclasses to display the error state; called only from onMainFrameError.
     */
    protected abstract void showMainError(WebView view, int errorCode, String description, String failingUrl);

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String urlPath = uri.toString();
        String extension = MimeTypeMap.getFileExtensionFromUrl(urlPath);
        // All four conditions must hold: cache on, a GET request, a non-empty extension, and that
        // extension found in CACHE_FILE_TYPE. Otherwise the request goes to the network untouched.
        if (isEnableLocalCache() && "GET".equals(request.getMethod()) && !TextUtils.isEmpty(extension) && CACHE_FILE_TYPE.contains(extension)) {
            WebResourceResponse response = interceptRequest(uri);
            if (response != null) {
                XLog.i(TAG, "local cache:" + uri.getPath());
                return response;
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    private WebResourceResponse interceptRequest(Uri uri) {
        String path = uri.getPath();
        if (!TextUtils.isEmpty(path) && path.contains(getCacheDir())) {
            // The local path starts where the cache directory first appears in the URL path; for
            // example, URL path "/x/data/c/a.png" with cache dir "/data/c" gives "/data/c/a.png".
            String filePath = path.substring(path.indexOf(getCacheDir()));
            File file = FileUtils.getFileByPath(filePath);
            // Only a file that FileUtils places inside the cache directory is served or
            // downloaded; any other path gets null.
            if (!FileUtils.isFileInDir(file, getCacheDir())) {
                return null;
            }
            if (file.exists()) {
                String mimeType = MimeTypeMapUtils.getMimeTypeFromUrl(uri.toString());
                if (TextUtils.isEmpty(mimeType)) {
                    return null;
                }
                Map<String, String> header = new HashMap<>();
                header.put("Access-Control-Allow-Origin", "*");
                header.put("Access-Control-Allow-Headers", "Content-Type");
                try {
                    return new WebResourceResponse(mimeType, ENCODE, 200, "ok", header, new FileInputStream(file));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                // A missing file is handed to HttpManager.download with its local path and source
                // URL; this request still returns null and loads from the network.
                HttpManager.getInstance().download(filePath, uri.toString());
            }
        }
        return null;
    }

    public boolean isEnableLocalCache() {
        return enableLocalCache;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    /**
     * 设置开启本地缓存
     */
    public void setEnableLocalCache(boolean enableLocalCache, String cacheDir) {
        this.enableLocalCache = enableLocalCache;
        this.cacheDir = cacheDir;
        // cacheMap is rebuilt on each call and keyed by file name, so when two files share a name
        // only the path put last is kept.
        cacheMap = new HashMap<>();
        List<File> list = FileUtils.getAllChildFile(cacheDir);
        for (File file : list) {
            cacheMap.put(file.getName(), file.getAbsolutePath());
        }
    }
}
