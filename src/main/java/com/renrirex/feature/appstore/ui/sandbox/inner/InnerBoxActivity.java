/*
 * Shows one InnerApp, read from the intent extra "inner_app_key", as a web page in an AgentWeb
 * view and bridges JavaScript plugins into it. initViewModel reads the app and collects the
 * plugins. doBusiness turns the app's flags into visibility values on the view model, builds the
 * AgentWeb inside the binding's parent, gives the web view client a BSMJSPluginManager holding the
 * plugins, then loads the app's URL. Back presses go to web history first, and lifecycle events
 * reach AgentWeb only once it exists.
 */
package com.renrirex.feature.appstore.ui.sandbox.inner;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.databinding.ActivityInnerBoxBinding;
import com.renrirex.feature.appstore.utils.html.AppstorePluginUtils;
import com.renrirex.feature.common.dialog.SelectImageDialog;
import com.renrirex.feature.sandbox.BSMJSPluginManager;
import com.renrirex.feature.sandbox.HtmlWebChromeClient;
import com.renrirex.feature.sandbox.HtmlWebViewClient;
import com.renrirex.feature.sandbox.PluginProvider;
import com.renrirex.feature.sandbox.WebViewUtils;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.base.core.binding.DataBindingConfig;
import com.renrirex.xm.base.core.common.CommonBindingActivity;
import com.renrirex.xm.router.entity.InnerApp;
import com.renrirex.xm.thrid.AndroidBug5497Workaround;
import com.renrirex.xm.utils.ToastUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.DefaultWebClient;
import com.therouter.TheRouter;

import java.util.List;

/**
 * 沙盒代码。
 */
@SuppressWarnings("all")
public class InnerBoxActivity extends CommonBindingActivity<ActivityInnerBoxBinding> {

    /**
     * Not null after initViewModel: a missing extra is replaced by an empty InnerApp, which
     * onBackPressed reads.
     */
    private InnerApp app;
    private InnerBoxViewModel mState;
    /**
     * Null until doBusiness builds it, so the back and lifecycle handlers check it first.
     */
    private AgentWeb mAgentWeb;
    /**
     * Local inner-box plugins plus any from a routed PluginProvider; passed to the JS plugin
     * manager in doBusiness.
     */
    private List<BSMJSPlugin> pluginList;

    @Override
    protected void initViewModel() {
        mState = getActivityScopeViewModel(InnerBoxViewModel.class);
        app = (InnerApp) getIntent().getSerializableExtra("inner_app_key");
        // The empty InnerApp is assigned before onBackPressed is called because onBackPressed
        // reads app.isForbidKeyDownBack() while mAgentWeb is still null.
        if (app == null) {
            app = new InnerApp();
            ToastUtils.showShort(R.string.inner_error);
            onBackPressed();
            return;
        }
        // The returned list is extended in place by addAll below, so it must be mutable.
        pluginList = AppstorePluginUtils.registerInnerBoxPlugin(this);
        // May be null, in which case only the local plugins are used.
        PluginProvider pluginProvider = TheRouter.get(PluginProvider.class);
        if (pluginProvider != null) {
            pluginList.addAll(pluginProvider.getJSPlugins());
        }
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Reads mState, so initViewModel must already have run.
        return new DataBindingConfig(R.layout.activity_inner_box, BR.vm, mState);
    }

    @Override
    protected boolean needCheck() {
        return true;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    public void doBusiness() {
        // The back button can only appear with the title bar: showTitle false with showBack true
        // leaves both hidden.
        if (app.isShowTitle()) {
            mState.titleVis.setValue(View.VISIBLE);
            mState.setTitle(app.getTitle());
            if (app.isShowBack()) {
                mState.backVis.setValue(View.VISIBLE);
            }
        }
        if (app.isShowAnim()) {
            mState.animVis.setValue(View.VISIBLE);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Both clients are field initialisers, so they already exist when passed here.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(binding.acInnerBoxWebParent, -1, params)
                .useDefaultIndicator(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, getTheme()))
                .setAgentWebWebSettings(AgentWebSettingsImpl.getInstance())
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()
                .ready()
                .get();
        // The manager wraps the WebView that AgentWeb created and is set on the client before
        // loadUrl, so it is in place for the first load.
        BSMJSPluginManager jsPluginManager = new BSMJSPluginManager(this, mAgentWeb.getWebCreator().getWebView());
        jsPluginManager.addPlugins(pluginList);
        webViewClient.setJsManager(jsPluginManager);
        WebViewUtils.setWebView(mAgentWeb.getAgentWebSettings().getWebSettings());
        mAgentWeb.getUrlLoader().loadUrl(app.getUrl());
    }

    /**
     * Order: web history back first, then the app's forbid flag, then a normal finish. Example: a
     * page with history steps back in the web view; with no history and isForbidKeyDownBack true
     * the press is swallowed.
     */
    @Override
    public void onBackPressed() {
        // 可能在网页创建前被调用
        if (mAgentWeb != null && mAgentWeb.getIEventHandler().back()) {
            return;
        }
        if (app.isForbidKeyDownBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAgentWeb != null) {
            //web生命周期
            mAgentWeb.getWebLifeCycle().onResume();
            // WebView.resumeTimers is process-wide and resumes JavaScript timers for all WebViews.
            mAgentWeb.getWebCreator().getWebView().resumeTimers();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAgentWeb != null) {
            //web生命周期
            mAgentWeb.getWebLifeCycle().onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            //web生命周期
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Hides the spinner flag, fades the spin view from opaque to transparent over 1000 ms, and
     * shows the web content.
     */
    private void hideLoading() {
        mState.animVis.setValue(View.GONE);
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(1000);
        binding.acInnerBoxSpinKit.startAnimation(animation);
        mState.webVis.setValue(View.VISIBLE);
    }

    private final HtmlWebViewClient webViewClient = new HtmlWebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // onPageFinished can fire while progress is below 100, so the loading view stays until
            // a finish arrives at full progress.
            if (view.getProgress() == 100) {
                hideLoading();
            }
        }

        @Override
        protected void showMainError(WebView view, int errorCode, String description, String failingUrl) {
        }
    };
    private final HtmlWebChromeClient webChromeClient = new HtmlWebChromeClient() {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the result will come through filePathCallback,
            // which the dialog calls with the chosen URIs.
            new SelectImageDialog(fileChooserParams, filePathCallback::onReceiveValue).show(getSupportFragmentManager(), "SelectImageDialog");
            return true;
        }
    };
}
