package com.renrirex.feature.sandbox;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.renrirex.xm.http.HttpManager;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.thrid.MimeTypeMapUtils;
import com.renrirex.xm.utils.ActivityLifecycleImpl;
import com.renrirex.xm.utils.FileUtils;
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

/**
 * web view client
 */
public abstract class HtmlWebViewClient extends WebViewClient {


    private static final String TAG = "HtmlWebViewClient";
    // 文件缓存数据
    private HashMap<String, String> cacheMap;
    // 允许缓存的文件类型
    private static final String CACHE_FILE_TYPE = ".png.jpg.jpeg.img.gif.js.css.html.ttf";
    /**
     * The charset given with every response served from the cache.
     */
    private static final String ENCODE = "utf-8";
    // 开启缓存
    private boolean enableLocalCache = false;
    // 本地缓存路径
    private String cacheDir;
    /**
     * Stays 0 until the first onPageStarted; onPageFinished then reports a duration of 0.
     */
    private long startTime;
    /**
     * Used without a null check in shouldOverrideUrlLoading.
     */
    private BSMJSPluginManager jsManager;

    public void setJsManager(BSMJSPluginManager jsManager) {
        this.jsManager = jsManager;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        XLog.i(TAG, url + " start:" + TimeUtils.ACCURATE_FORMAT.format(new Date()));
        startTime = new Date().getTime();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Date finishedDate = new Date();
        String finishTime = TimeUtils.ACCURATE_FORMAT.format(finishedDate);
        // A start at 1000 ms and a finish at 1250 ms are logged as "250ms".
        long duration = startTime > 0 ? finishedDate.getTime() - startTime : 0;
        XLog.i(TAG, String.format("%s finish: %sms, on %s", url, duration, finishTime));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // Returning true stops the WebView from loading an empty URL.
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        // Plugin links are consumed here even when no plugin matches the api name.
        if (jsManager.conversionLink(url)) {
            return true;
        }
        // 未找到注册方法，交由外部应用处理
        Activity topActivity = ActivityLifecycleImpl.getInstance().getTopActivity();
        // With no activity to start from, the WebView loads the URL itself.
        if (topActivity == null) {
            return false;
        }
        // intent(tel,sms,mailto,geo,weixin,alipays)
        if (url.startsWith("tel:") ||
                url.startsWith("sms:") ||
                url.startsWith("mailto:") ||
                url.startsWith("geo:0,0?q=") ||
                url.startsWith(SandboxConstants.SCHEME_WEIXIN) ||
                url.startsWith(SandboxConstants.SCHEMA_ALIPAY)
        ) {
            // True is returned even when no app handles the scheme, so the WebView never loads
            // these URLs itself.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                topActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {//防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                XLog.e(TAG, "schema error", e);
            }
            return true;
        }
        if(url.startsWith("intent://")){
            try {
                PackageManager packageManager = topActivity.getPackageManager();
                Intent intent = Intent.parseUri(url , Intent.URI_INTENT_SCHEME );
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and selector stops the URI from naming a target activity.
                // Adding BROWSABLE limits matches to activities that accept browsable intents.
                intent.setComponent(null);
                intent.setSelector(null);
                if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    topActivity.startActivity(intent);
                    return true;
                }
            } catch (URISyntaxException e) {
                XLog.printStackTrace(e);
            }
        }
        // If the intent does not parse or nothing resolves it, the default handling of the library
        // base class applies.
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Every error is logged, but only main-frame errors go further.
        XLog.i(TAG, "onReceivedError：" + error.getDescription() + "  CODE:" + error.getErrorCode());
        // 只针对主页面进行处理
        if (!request.isForMainFrame()) {
            return;
        }
        onMainFrameError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
    }


    protected void onMainFrameError(WebView view, int errorCode, String description, String failingUrl) {
        // ERROR_UNKNOWN is ignored. A host lookup failure is shown for any URL. Other codes are
        // shown only when the failing URL is the page's current or original URL.
        if (errorCode == ERROR_UNKNOWN) {
            return;
        }
        // 页面找不到
        if (errorCode == ERROR_HOST_LOOKUP
                || (failingUrl.equals(view.getUrl()) || failingUrl.equals(view.getOriginalUrl()))) {
            showMainError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * 显示主页面错误
     *
     * @param view         view
     * @param errorCode    错误码
     * @param description  错误描述
     * @param failingUrl   错误链接
     */
    protected abstract void showMainError(WebView view, int errorCode, String description, String failingUrl);

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        // The extension check is a substring test on the joined list, so "js", "css" or any
        // fragment of the list such as "pg" passes.
        if (isEnableLocalCache() && "GET".equals(request.getMethod()) && !TextUtils.isEmpty(ext) && CACHE_FILE_TYPE.contains(ext)) {
            // A null result lets the request go to the network as usual.
            WebResourceResponse response = interceptRequest(uri);
            if (response != null) {
                XLog.i(TAG, "local cache:" + uri.getPath());
                return response;
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    private WebResourceResponse interceptRequest(Uri uri) {
        // 通过path获取该允许阅读的文件
        String path = uri.getPath();
        // The local path starts at the first occurrence of cacheDir in the request path; with
        // cacheDir "/data/c", "/x/data/c/a.png" becomes "/data/c/a.png".
        if (!TextUtils.isEmpty(path) && path.contains(getCacheDir())) {
            String fileUrl = path.substring(path.indexOf(getCacheDir()));
            File file = FileUtils.getFileByPath(fileUrl);
            // 只读写缓存目录内的文件
            if (!FileUtils.isFileInDir(file, getCacheDir())) {
                return null;
            }
            // A missing file starts a download with the local path and the request URL, and this
            // request still goes to the network.
            if (file.exists()) {
                String mimeType = MimeTypeMapUtils.getMimeTypeFromUrl(uri.toString());
                if (!TextUtils.isEmpty(mimeType)) {
                    // 添加 Access-Control-Allow 配置
                    Map<String, String> responseHeaders = new HashMap<>();
                    // These headers let pages from any origin read the cached response.
                    responseHeaders.put("Access-Control-Allow-Origin", "*");
                    responseHeaders.put("Access-Control-Allow-Headers", "Content-Type");
                    try {
                        FileInputStream inputStream = new FileInputStream(file);
                        // The WebView reads the stream for the response body; it is sent with
                        // status 200.
                        return new WebResourceResponse(mimeType, ENCODE, 200, "ok", responseHeaders, inputStream);
                    } catch (FileNotFoundException e) {
                        XLog.printStackTrace(e);
                    }
                }
            } else {
                // 调用下载方法
                HttpManager.getInstance().download(fileUrl, uri.toString());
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
     * Rebuilds cacheMap from scratch, mapping each file name found under cacheDir to its absolute
     * path. When two files share a name, the one listed later wins.
     */
    public void setEnableLocalCache(boolean enableLocalCache, String cacheDir) {
        this.enableLocalCache = enableLocalCache;
        this.cacheDir = cacheDir;
        cacheMap = new HashMap<>();
        List<File> files = FileUtils.getAllChildFile(cacheDir);
        for (File file : files) {
            cacheMap.put(file.getName(), file.getAbsolutePath());
        }

    }
}
