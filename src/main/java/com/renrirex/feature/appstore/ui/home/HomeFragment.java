/*
 * Shows one configured web address for a home tab in an AgentWeb view extended with JavaScript
 * plugins. getInstance stores the page settings in the arguments, and doBusiness reads them back
 * to build and load the web view. doBusiness hands the plugin list to the plugin manager, so
 * initViewModel must have filled that list first. A badge plugin forwards counts from the page to
 * the listener the activity sets, while key events, refresh and lifecycle calls are passed on to
 * AgentWeb.
 */
package com.renrirex.feature.appstore.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.databinding.FragmentHomeBinding;
import com.renrirex.feature.appstore.entity.bean.HomePage;
import com.renrirex.feature.appstore.utils.helper.InnerHelper;
import com.renrirex.feature.appstore.utils.html.AppstorePluginUtils;
import com.renrirex.feature.appstore.utils.html.HomePluginProvider;
import com.renrirex.feature.appstore.utils.html.inner.FunSetTabBadgeNumber;
import com.renrirex.feature.sandbox.BSMJSPluginManager;
import com.renrirex.feature.sandbox.HtmlWebChromeClient;
import com.renrirex.feature.sandbox.HtmlWebViewClient;
import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.feature.sandbox.WebViewUtils;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.base.core.binding.DataBindingConfig;
import com.renrirex.xm.base.core.common.CommonBindingFragment;
import com.renrirex.xm.launcher.StartActivityLauncher;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.entity.HomeMenuItem;
import com.renrirex.xm.router.home.HomeListener;
import com.renrirex.xm.router.home.OnBadgeChangeListener;
import com.renrirex.xm.router.provider.ScanQRProvider;
import com.renrirex.xm.router.provider.appstore.JsInterfaceProvider;
import com.renrirex.xm.utils.ToastUtils;
import com.renrirex.xm.utils.URLUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.DefaultWebClient;
import com.therouter.TheRouter;

import java.util.List;
import java.util.Locale;

public class HomeFragment extends CommonBindingFragment<FragmentHomeBinding> implements FragmentKeyDown, HomeListener {

    /**
     * Argument key under which the serialized page settings are stored.
     */
    private static final String KEY_HOME_PAGE = "home_page";
    private final StartActivityLauncher scanLauncher = new StartActivityLauncher(this);
    private final HtmlWebChromeClient webChromeClient = new HtmlWebChromeClient();
    /**
     * Logs main-frame errors, but only when the failing address is the configured home address.
     */
    private final HtmlWebViewClient webViewClient = new HtmlWebViewClient() {
        @Override
        protected void showMainError(WebView view, int errorCode, String description, String failingUrl) {
            if (failingUrl.equals(homePage.getAddress())) {
                XLog.e(homePage.getAddress(), String.format(Locale.CHINA, "code: %d, msg: %s",
                        errorCode, description));
            }
        }
    };
    /**
     * Holds a single listener; each later addBadgeChangeListener call replaces the earlier one.
     */
    private OnBadgeChangeListener badgeChangeListener;
    /**
     * Stays null until doBusiness builds it, which is why the lifecycle, key and refresh methods
     * check it.
     */
    private AgentWeb mAgentWeb;
    private HomePage homePage;
    private List<BSMJSPlugin> pluginList;

    /**
     * Copies the title, the configured URL and the nav bar flag into a HomePage stored in the
     * arguments, so the settings come back with the fragment.
     */
    public static HomeFragment getInstance(HomeMenuItem config) {
        HomeFragment instance = new HomeFragment();
        Bundle args = new Bundle();
        HomePage page = new HomePage();
        page.setTitle(config.getTitle());
        page.setAddress(config.getConfigUrl());
        page.setShowNavBar(config.isShowNavBar());
        args.putSerializable(KEY_HOME_PAGE, page);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected void initViewModel() {
        // Order of plugins: built-in ones first, then the badge plugin, then any supplied by the
        // provider. Because items are added to it, the returned list must accept additions.
        pluginList = AppstorePluginUtils.registerInnerBoxPlugin(this);

        // Counts from the page are passed on to the activity and are dropped while no listener is
        // set.
        FunSetTabBadgeNumber fun = new FunSetTabBadgeNumber(number -> {
            if (badgeChangeListener != null) {
                badgeChangeListener.onBadgeChange(number);
            }
        });
        pluginList.add(fun);

        HomePluginProvider p = TheRouter.get(HomePluginProvider.class);
        if (p != null) {
            // add custom js
            List<BSMJSPlugin> jsPlugins = p.getJSPlugins();
            pluginList.addAll(jsPlugins);
        }
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_home)
                .addBindingParam(BR.listener, new Listener());
    }

    @Override
    public void doBusiness() {
        Bundle extras = getArguments();
        // Without arguments nothing loads, and mAgentWeb stays null.
        if (extras == null) {
            return;
        }
        this.homePage = (HomePage) extras.getSerializable(KEY_HOME_PAGE);
        if (homePage == null) {
            ToastUtils.showShort(SandboxConstants.INNER_ERROR);
            return;
        }

        // The title bar is shown only when the flag is set; otherwise the layout's default is
        // kept.
        if (homePage.isShowNavBar()) {
            binding.fmHomeTitle.setVisibility(View.VISIBLE);
            binding.fmHomeTitleText.setText(homePage.getTitle());
        }

        // The web view fills its container with no progress indicator, and the custom clients
        // handle error logging and the plugins. It asks before opening other apps and intercepts
        // unknown schemes. ready().get() builds the view without loading anything, so loading
        // waits until setup is done.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(binding.fmHomeFlWv, -1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setAgentWebWebSettings(AgentWebSettingsImpl.getInstance())
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .get();
        Log.i(TAG, "doBusiness: " + homePage.getAddress());
        WebView webView = mAgentWeb.getWebCreator().getWebView();
        // The web view client gets the plugin manager so that it can reach the registered plugins.
        BSMJSPluginManager jsManager = new BSMJSPluginManager(this, webView);
        jsManager.addPlugins(pluginList);
        webViewClient.setJsManager(jsManager);

        // The provider's object is exposed to page scripts under the name "android".
        JsInterfaceProvider p = TheRouter.get(JsInterfaceProvider.class);
        if (p != null) {
            Object javaObject = p.getJavaObject(requireActivity());
            mAgentWeb.getJsInterfaceHolder().addJavaObject("android", javaObject);
        }

        WebSettings settings = mAgentWeb.getAgentWebSettings().getWebSettings();
        WebViewUtils.setWebView(settings);

        // add user agent
        String userAgent = settings.getUserAgentString();
        // The suffix is appended to the default user agent, so the WebView's own identifiers are
        // kept.
        settings.setUserAgentString(userAgent + " ExamplePad");

        // Loaded last, so that settings, plugins and the script object are in place before the
        // page runs.
        mAgentWeb.getUrlLoader().loadUrl(homePage.getAddress());
    }


    @Override
    public void onResume() {
        // Forwards the pause and resume calls to the web view; it is skipped when doBusiness
        // returned early.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {

        // Torn down with the view, because the web view lives in the view's container.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        if (mAgentWeb != null) {
            // Returns whether AgentWeb consumed the key; false lets the activity handle it.
            return mAgentWeb.handleKeyEvent(keyCode, event);
        }
        return false;
    }

    @Override
    public void refresh() {
        if (mAgentWeb != null) {
            // Reloads the page currently shown, which after in-page navigation may not be the home
            // address.
            mAgentWeb.getUrlLoader().reload();
        }
    }

    @Override
    public void addBadgeChangeListener(OnBadgeChangeListener listener) {
        this.badgeChangeListener = listener;
    }


    public class Listener {
        /**
         * Opens the scanner supplied by the provider. Only an OK result whose "scan_result" extra
         * is a valid URL gets opened, through InnerHelper with an empty first argument. Without a
         * provider the button does nothing.
         */
        public BindingAction scanQR = new BindingAction(() -> {

            ScanQRProvider p = TheRouter.get(ScanQRProvider.class);
            if (p != null) {
                scanLauncher.launch(p.getScanQRIntent(requireContext()),
                        (resultCode, result) -> {
                            if (resultCode == Activity.RESULT_OK && result != null) {
                                String code = result.getStringExtra("scan_result");
                                if (URLUtils.isURLValid(code)) {
                                    InnerHelper.openUrl("", code);
                                }
                            }
                        });
            }

        });
    }
}
