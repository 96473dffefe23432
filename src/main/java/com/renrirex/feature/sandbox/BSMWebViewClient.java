package com.renrirex.feature.sandbox;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.Utils;

import java.net.URISyntaxException;

/**
 * Webview  Clients
 */

public class BSMWebViewClient extends WebViewClient {

    /**
     * Must be set through setJsManager before any page navigates, because shouldOverrideUrlLoading
     * calls it with no null check.
     */
    private BSMJSPluginManager jsManager;

    public void setJsManager(BSMJSPluginManager jsManager){
        this.jsManager = jsManager;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if(TextUtils.isEmpty(url)) return true;

        // A true result means the plugin manager took the URL, and nothing below runs.
        if(jsManager.conversionLink(url)) return true;

        Context context = Utils.getApp().getApplicationContext();
        if (url.startsWith(BSConstants.SCHEME_SMS)
                || url.startsWith("tel:")
                || url.startsWith("mailto:")
                || url.startsWith("geo:0,0?q=")
                || url.startsWith(BSConstants.SCHEME_WEIXIN)
                || url.startsWith(BSConstants.SCHEMA_ALIPAY)) {
            // 交由外部应用打开
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // The application context has no activity task, so NEW_TASK is required for
                // startActivity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                XLog.e("BSMWebViewClient","schema error", e);
            }
            // True is returned even when no app could open the link, so the WebView never loads
            // these schemes itself.
            return true;
        } else if(url.startsWith(BSConstants.INTENT_SCHEME)){
            try {
                PackageManager packageManager = context.getPackageManager();
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // With component and selector cleared, resolution uses only implicit matching on
                // the parsed action and data plus the browsable category.
                intent.setComponent(null);
                intent.setSelector(null);
                ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (info != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        return super.shouldOverrideUrlLoading(view, request);
    }


}
