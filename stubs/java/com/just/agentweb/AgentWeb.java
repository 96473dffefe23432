/*
 * Stand-in for AgentWeb (com.just.agentweb, not served by any registry), with only what the app calls:
 * the builder chain creates a real android.webkit.WebView inside the given container, applies the
 * settings, sets the app's clients (behind DefaultWebClient), and the AgentWeb loads URLs, adds
 * JavaScript objects, goes back in history, handles the back key and passes lifecycle calls on.
 * The progress indicator shows while a page loads; the main-frame error view, when one is given,
 * covers the page after a failed load and reloads it when clicked.
 */
package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

public class AgentWeb {

    public enum SecurityType {
        STRICT_CHECK
    }

    private static final int DEFAULT_INDICATOR_COLOR = 0xFF2196F3;

    private final Activity activity;
    private final FrameLayout frame;
    private final android.webkit.WebView webView;
    private final AbsAgentWebSettings settings;
    private final ProgressBar indicator;
    private final int errorLayout;
    private final int errorClickId;
    private View errorView;
    private boolean mainFrameError;

    private AgentWeb(Builder b) {
        activity = b.activity;
        frame = new FrameLayout(activity);
        webView = new android.webkit.WebView(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        if (b.indicatorColor != null) {
            // In this stub the indicator is an indeterminate bar, shown from page start until page
            // finish; AgentWeb's own default indicator advances with the page's load progress.
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setIndeterminate(true);
            indicator.setIndeterminateTintList(ColorStateList.valueOf(b.indicatorColor));
            indicator.setVisibility(View.GONE);
            int height = (int) (3 * activity.getResources().getDisplayMetrics().density);
            frame.addView(indicator, new FrameLayout.LayoutParams(-1, height));
        } else {
            indicator = null;
        }
        errorLayout = b.errorLayout;
        errorClickId = b.errorClickId;
        b.parent.addView(frame, b.index, b.layoutParams);
        settings = b.settings == null ? AgentWebSettingsImpl.getInstance() : b.settings;
        settings.toSetting(webView);
        webView.setWebViewClient(new DefaultWebClient(this, b.webViewClient, b.openOtherPageWays, b.interceptUnknownUrl));
        if (b.webChromeClient != null) {
            webView.setWebChromeClient(b.webChromeClient);
        }
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }

    public AbsAgentWebSettings getAgentWebSettings() {
        return settings;
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public UrlLoader getUrlLoader() {
        return new UrlLoader();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public EventHandler getIEventHandler() {
        return new EventHandler();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && getIEventHandler().back();
    }

    void onPageStarted() {
        mainFrameError = false;
        if (indicator != null) {
            indicator.setVisibility(View.VISIBLE);
        }
    }

    void onPageFinished() {
        if (indicator != null) {
            indicator.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(mainFrameError ? View.VISIBLE : View.GONE);
        }
    }

    void onMainFrameError() {
        mainFrameError = true;
        if (errorLayout == -1 || errorLayout == 0) {
            return;
        }
        if (errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(errorLayout, frame, false);
            frame.addView(errorView);
            View clickView = errorClickId == -1 ? errorView : errorView.findViewById(errorClickId);
            if (clickView != null) {
                clickView.setOnClickListener(v -> {
                    errorView.setVisibility(View.GONE);
                    webView.reload();
                });
            }
        }
        errorView.setVisibility(View.VISIBLE);
    }

    public class WebCreator {
        public android.webkit.WebView getWebView() {
            return webView;
        }
    }

    public class UrlLoader {
        public void loadUrl(String url) {
            webView.loadUrl(url);
        }

        public void reload() {
            webView.reload();
        }
    }

    public class WebLifeCycle {
        public void onResume() {
            webView.onResume();
        }

        public void onPause() {
            webView.onPause();
        }

        public void onDestroy() {
            webView.stopLoading();
            ViewGroup parent = (ViewGroup) frame.getParent();
            if (parent != null) {
                parent.removeView(frame);
            }
            frame.removeAllViews();
            webView.destroy();
        }
    }

    public class EventHandler {
        public boolean back() {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            return false;
        }
    }

    public class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    /**
     * One builder for the whole chain: parent, indicator, settings, clients, then createAgentWeb.
     */
    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private int index = -1;
        private ViewGroup.LayoutParams layoutParams;
        private Integer indicatorColor;
        private AbsAgentWebSettings settings;
        private android.webkit.WebViewClient webViewClient;
        private android.webkit.WebChromeClient webChromeClient;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        private boolean interceptUnknownUrl;
        private int errorLayout = -1;
        private int errorClickId = -1;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            return setAgentWebParent(parent, -1, lp);
        }

        public Builder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams lp) {
            this.parent = parent;
            this.index = index;
            this.layoutParams = lp;
            return this;
        }

        public Builder useDefaultIndicator() {
            return useDefaultIndicator(DEFAULT_INDICATOR_COLOR);
        }

        public Builder useDefaultIndicator(int color) {
            indicatorColor = color;
            return this;
        }

        public Builder closeIndicator() {
            indicatorColor = null;
            return this;
        }

        public Builder setAgentWebWebSettings(AbsAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            this.webChromeClient = client;
            return this;
        }

        /**
         * AgentWeb's checks of this kind concern JavaScript interfaces on old Android versions, which
         * the WebView here does not have; nothing to keep.
         */
        public Builder setSecurityType(SecurityType type) {
            return this;
        }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.openOtherPageWays = ways;
            return this;
        }

        public Builder setMainFrameErrorView(int layoutRes, int clickViewId) {
            this.errorLayout = layoutRes;
            this.errorClickId = clickViewId;
            return this;
        }

        public Builder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * In this stub ready() does nothing, because the constructor has already built and set up
         * the WebView; in AgentWeb, ready() performs that setup, and go() and get() run it first
         * if it has not run yet.
         */
        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb get() {
            return agentWeb;
        }

        public AgentWeb go(String url) {
            agentWeb.getUrlLoader().loadUrl(url);
            return agentWeb;
        }
    }
}
