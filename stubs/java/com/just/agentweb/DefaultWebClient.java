/*
 * Stand-in for AgentWeb's DefaultWebClient (com.just.agentweb, not served by any registry): the client
 * AgentWeb sets on its WebView. It hands every call to the app's client first; a URL the app's client
 * leaves alone and that a web page can't show (tel:, intent:, other apps' schemes) opens the app that
 * takes it, after asking the user (OpenOtherPageWays.ASK), or is dropped when none takes it and
 * unknown URLs are intercepted. It also shows the progress indicator and the main-frame error view.
 */
package com.just.agentweb;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.net.URISyntaxException;

public class DefaultWebClient extends android.webkit.WebViewClient {

    /**
     * This stub's enum has only ASK; AgentWeb's own OpenOtherPageWays also has DERECT, which opens
     * the other app at once, and DISALLOW, which refuses to open it.
     */
    public enum OpenOtherPageWays {
        ASK
    }

    private final AgentWeb agentWeb;
    private final android.webkit.WebViewClient delegate;
    private final OpenOtherPageWays openOtherPageWays;
    private final boolean interceptUnknownUrl;

    DefaultWebClient(AgentWeb agentWeb, android.webkit.WebViewClient delegate, OpenOtherPageWays ways, boolean interceptUnknownUrl) {
        this.agentWeb = agentWeb;
        this.delegate = delegate == null ? new android.webkit.WebViewClient() : delegate;
        this.openOtherPageWays = ways;
        this.interceptUnknownUrl = interceptUnknownUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return delegate.shouldOverrideUrlLoading(view, request) || handleOtherApp(view, request.getUrl().toString());
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return delegate.shouldOverrideUrlLoading(view, url) || handleOtherApp(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        agentWeb.onPageStarted();
        delegate.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        agentWeb.onPageFinished();
        delegate.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            agentWeb.onMainFrameError();
        }
        delegate.onReceivedError(view, request, error);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        agentWeb.onMainFrameError();
        delegate.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return delegate.shouldInterceptRequest(view, request);
    }

    private boolean handleOtherApp(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if (scheme.equals("http") || scheme.equals("https") || scheme.equals("about")
                || scheme.equals("data") || scheme.equals("file") || scheme.equals("javascript")) {
            return false;
        }
        Intent intent;
        try {
            if (scheme.equals("intent")) {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, uri);
            }
        } catch (URISyntaxException e) {
            return interceptUnknownUrl;
        }
        Context context = view.getContext();
        PackageManager pm = context.getPackageManager();
        ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null) {
            return interceptUnknownUrl;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (openOtherPageWays == OpenOtherPageWays.ASK) {
            new AlertDialog.Builder(context)
                    .setTitle(info.loadLabel(pm))
                    .setMessage(url)
                    .setPositiveButton(android.R.string.ok, (d, w) -> start(context, intent))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            start(context, intent);
        }
        return true;
    }

    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
