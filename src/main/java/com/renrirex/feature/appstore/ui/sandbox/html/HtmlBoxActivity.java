/*
 * Hosts a web app, described by the AccessApp intent extra, in an AgentWeb-managed WebView with a
 * JavaScript plugin bridge. initViewModel reads the extra, gathers plugins and sets orientation.
 * doBusiness then checks the URL, builds the WebView, starts the load and schedules a slow-network
 * prompt. The first onPageFinished cancels that prompt and, when the load animation is on, fades
 * the loading views out and the web view in. Pages can change the header through FunSetHeader,
 * which calls setHeader to write visibility LiveData in the view model; destroy clears all
 * cookies.
 */
package com.renrirex.feature.appstore.ui.sandbox.html;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.lifecycle.MutableLiveData;

import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.databinding.ActivityHtmlBoxBinding;
import com.renrirex.feature.appstore.utils.dialog.HtmlFeatureDialog;
import com.renrirex.feature.appstore.utils.html.AppstorePluginUtils;
import com.renrirex.feature.common.dialog.SelectImageDialog;
import com.renrirex.feature.sandbox.BSMJSPluginManager;
import com.renrirex.feature.sandbox.HtmlWebChromeClient;
import com.renrirex.feature.sandbox.HtmlWebViewClient;
import com.renrirex.feature.sandbox.PluginProvider;
import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.feature.sandbox.SandboxPluginUtils;
import com.renrirex.feature.sandbox.WebViewUtils;
import com.renrirex.feature.sandbox.common.FunSetHeader;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.base.core.binding.DataBindingConfig;
import com.renrirex.xm.base.core.common.CommonBindingActivity;
import com.renrirex.xm.log.DebugUtils;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.entity.AccessApp;
import com.renrirex.xm.thrid.AndroidBug5497Workaround;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.ThreadUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.DefaultWebClient;
import com.therouter.TheRouter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * description: 网页控制类
 */
public class HtmlBoxActivity extends CommonBindingActivity<ActivityHtmlBoxBinding> {
    /**
     * Milliseconds for the loading views' alpha fade and for the delay before the web view fades
     * in; the logo's scale uses its own 400 ms.
     */
    private static final int ANIM_DURATION = 200;

    public static final String LOAD_STATUS_FINISH = "FINISH";
    public static final String LOAD_STATUS_FAILED = "FAILED";
    /**
     * Delay before quitRunnable fires, read from resources once when the class loads.
     */
    private static final int MAX_LOAD_TIME = ResUtils.getInteger(R.integer.html_max_load_time);
    /**
     * Counts onPageFinished calls; only the call that makes it 1 ends the loading phase, so later
     * page finishes (redirects, navigation) don't log, cancel or animate again.
     */
    private final AtomicInteger animCount = new AtomicInteger(0);

    private HtmlBoxViewModel mState;
    private AgentWeb mAgentWeb;
    private WebView mWebView;
    private AccessApp mData;
    private OrientationEventListener mOrientationListener = null;
    /**
     * Shown when no page has finished within MAX_LOAD_TIME; "keep waiting" only dismisses (null
     * listener), cancel goes through onBackPressed so web history is tried first.
     */
    private Runnable quitRunnable = () -> {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity(), R.style.bw_dialog);
        builder.setMessage("当前网络状况不佳,是否继续等待?")
                .setPositiveButton(R.string.btn_keep_waiting, null)
                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> onBackPressed())
                .setCancelable(false)
                .create()
                .show();
    };
    /**
     * Filled before the WebView exists and handed to BSMJSPluginManager in initWebView.
     */
    private List<BSMJSPlugin> pluginList;

    @Override
    protected void initViewModel() {
        mState = getActivityScopeViewModel(HtmlBoxViewModel.class);
        mData = (AccessApp) getIntent().getSerializableExtra("ACCESS_APP");
        if (mData == null) {
            // An empty AccessApp keeps later reads of mData from hitting null while the activity
            // closes.
            mData = new AccessApp();
            ToastUtils.showShort(SandboxConstants.INNER_ERROR);
            onBackPressed();
        }

        pluginList = new ArrayList<>();
        pluginList.addAll(AppstorePluginUtils.registerUserPlugin());
        pluginList.addAll(SandboxPluginUtils.registerSandboxPlugin(this));
        // The prefix plugin set is keyed on this app's code.
        pluginList.addAll(SandboxPluginUtils.registerPrefixPlugin(mData.getAppCode()));
        pluginList.addAll(AppstorePluginUtils.registerOuterPlugin());
        // Routes a page's header request into setHeader below.
        pluginList.add(new FunSetHeader(this::setHeader));
        PluginProvider provider = TheRouter.get(PluginProvider.class);
        // The router provider is optional; its plugins are skipped when it returns null.
        if(provider!=null){
            pluginList.addAll(provider.getJSPlugins());
        }

        // Orientation is requested here, before any web view is created.
        initScreenOption();
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Passes mState to the layout's vm variable, so initViewModel has to have run first.
        return new DataBindingConfig(R.layout.activity_html_box, BR.vm, mState)
                .addBindingParam(BR.listener, new Listener());
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        //解决输入框挡盖住的BUG
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    public void doBusiness() {

        // Only URLs starting with "http" pass, which includes https. Other URLs close the screen
        // before initWebView, leaving mAgentWeb null, which onBackPressed and the lifecycle
        // methods check for.
        if (TextUtils.isEmpty(mData.getAppUrl())) {
            ToastUtils.showShort(R.string.app_address_is_empty);
            onBackPressed();
            return;
        } else if (!mData.getAppUrl().startsWith("http")) {
            ToastUtils.showShort(R.string.app_address_is_invalid);
            onBackPressed();
            return;
        }

        initWebView();
        mAgentWeb.getUrlLoader().loadUrl(mData.getAppUrl());

        // Taken right after loadUrl is issued; onPageFinished and saveHtmlLoadLog measure elapsed
        // time from it.
        startTime = new Date().getTime();

        mState.setTitle(mData.getAppName());
        // Animation type 1 shows the loading overlay and keeps the page hidden until finishLoad.
        // Any other type shows the header and page now with a 100 ms fade.
        if (mData.getLoadAnimType() == 1) {
            mState.animVis.setValue(View.VISIBLE);
        } else {
            initActionBar();
            showWebView(100);
        }

        // Cancelled by removeQuit on the first page finish or when the activity finishes.
        ThreadUtils.runOnUiThreadDelayed(quitRunnable, MAX_LOAD_TIME);
    }

    private void initWebView() {

        // Configures the shared client with the app's cache flag and code before AgentWeb receives
        // it.
        webViewClient.setEnableLocalCache(mData.isEnableLocalCache(), mData.getAppCode());


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        AbsAgentWebSettings mAgentWebSettings = AgentWebSettingsImpl.getInstance();

        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(binding.acHtmlBoxFlWv, ViewGroup.LayoutParams.MATCH_PARENT, params)
                .useDefaultIndicator(ResUtils.getColor(R.color.colorPrimary))
                .setAgentWebWebSettings(mAgentWebSettings)
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//严格模式
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .interceptUnkownUrl()//拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .get();

        // The plugin manager needs the concrete WebView, so it is built only after createAgentWeb;
        // the web view client holds it.
        mWebView = mAgentWeb.getWebCreator().getWebView();

        BSMJSPluginManager jsManager = new BSMJSPluginManager(this, mWebView);
        jsManager.addPlugins(pluginList);
        webViewClient.setJsManager(jsManager);

        WebSettings webSetting = mWebView.getSettings();
        // Runs after AgentWeb created the view, so these values are written over what
        // AgentWebSettingsImpl set.
        WebViewUtils.setWebView(webSetting);
    }

    private void initActionBar() {
        // Only type 0 shows the bar; other values leave barVis as it is.
        if (mData.getActionBarType() == 0) {
            mState.barVis.setValue(View.VISIBLE);
        }
    }

    private void finishLoad() {
        // With the animation off nothing happens here, since doBusiness already showed the page.
        if (mData.getLoadAnimType() == 1) {
            finishLoadAnim();
            // Waits ANIM_DURATION (200 ms) so the fade-out completes before the overlay goes; the
            // isFinishing check skips UI work if the user left meanwhile.
            ThreadUtils.runOnUiThreadDelayed(() -> {
                if (isFinishing()) {
                    return;
                }
                mState.animVis.setValue(View.GONE);
                initActionBar();
                showWebView(ANIM_DURATION);
            }, ANIM_DURATION);
        }
    }

    private void finishLoadAnim() {
        int duration = 400;
        Animation mScale = AnimationUtils.loadAnimation(this, R.anim.scale_zoom_out);
        mScale.setDuration(duration);
        AlphaAnimation mAlpha = new AlphaAnimation(1.0f, 0.0f);
        mAlpha.setDuration(ANIM_DURATION);
        // The set shares one interpolator (true), so the logo shrinks over 400 ms while fading in
        // 200 ms; the same alpha instance drives the progress bar and both texts.
        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(mScale);
        animation.addAnimation(mAlpha);
        binding.acHtmlBoxIvLoadingLogo.startAnimation(animation);
        binding.acHtmlBoxPbLoading.startAnimation(mAlpha);
        binding.acHtmlBoxTvLoading.startAnimation(mAlpha);
        binding.acHtmlBoxTvLoadCancel.startAnimation(mAlpha);
    }

    private void showWebView(long duration) {
        AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
        alpha.setDuration(duration);
        // Starts the fade on the container, then makes it visible through webVis.
        binding.acHtmlBoxFlWv.startAnimation(alpha);
        mState.webVis.setValue(View.VISIBLE);
    }

    private void removeQuit() {
        // Safe to call twice, from onPageFinished and onPause; after the first call the field is
        // null and nothing is posted again.
        if (quitRunnable != null) {
            ThreadUtils.removeOnUiThread(quitRunnable);
            quitRunnable = null;
        }
    }

    /**
     * Bound to the layout's listener variable for the header buttons.
     */
    public class Listener {
        //返回事件
        public BindingAction backAction = new BindingAction(() -> {
            XLog.i(TAG, "click back");
            onBackPressed();
        });
        //退出事件
        public BindingAction quitAction = new BindingAction(() -> {
            XLog.i(TAG, "click finish");
            finish();
        });
        //更多功能
        public BindingAction moreAction = new BindingAction(() -> new HtmlFeatureDialog()
                .show(getSupportFragmentManager(), "HtmlFeatureDialog"));
    }

    @Override
    public void onBackPressed() {
        // AgentWeb gets the first chance to go back in page history; the activity closes only when
        // it has none or the web view was never built.
        if ((mAgentWeb == null) || !mAgentWeb.getIEventHandler().back()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
            // resumeTimers acts on every WebView in the process, not only this one.
            mAgentWeb.getWebCreator().getWebView().resumeTimers();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onPause();
        // Cleanup only when finishing, so a temporary pause keeps the timeout and the orientation
        // listener.
        if (isFinishing()) {
            removeQuit();
            if (mOrientationListener != null) {
                mOrientationListener.disable();
                mOrientationListener = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onDestroy();
        // Removes every cookie in the app's WebView cookie store, not just this site's; flush
        // writes the removal to storage.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        super.onDestroy();
    }

    //屏幕旋转
    private void initScreenOption() {
        //app的orientation为2，强制横屏并监听方向变化
        if ("2".equals(mData.getOrientation())) {
            // Starts in landscape; the listener then switches between landscape and reverse
            // landscape as the device turns.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            startListener();
        }
        //app的orientation为3，由传感器决定方向
        else if ("3".equals(mData.getOrientation())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    private void startListener() {
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }
                int screenOrientation = 0;
                // Angles 10 to 350 are checked by band: 90 (80–100 exclusive) requests reverse
                // landscape, 270 requests landscape, 180 is only logged, 45 returns. Angles 0–9
                // and 351–359 skip this block and log 0.
                if ((orientation <= 350 && orientation >= 10)) {
                    if (orientation > 80 && orientation < 100) {
                        //横屏反向
                        screenOrientation = 90;
                        // Requested only when different, so steady readings in the band don't
                        // repeat the request.
                        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        }
                    } else if (orientation > 170 && orientation < 190) {
                        //竖屏反向
                        screenOrientation = 180;
                    } else if (orientation > 260 && orientation < 280) {
                        //横屏正向
                        screenOrientation = 270;
                        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    } else {
                        return;
                    }
                }
                Log.i("MyOrientationDetector ", "onOrientationChanged:" + screenOrientation);
            }
        };
        mOrientationListener.enable();
    }

    /**
     * Stays 0 if doBusiness returned before loading, making logged times relative to the epoch.
     */
    private long startTime = 0;
    //客户端使用通知
    HtmlWebViewClient webViewClient = new HtmlWebViewClient() {
        @Override
        public void onPageStarted(WebView view,String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            long loadTime = new Date().getTime() - startTime;
            XLog.i(TAG, "loadTime:" + loadTime);
            // Atomic increment lets exactly one call, the first, see 1.
            if (animCount.incrementAndGet() == 1) {
                saveHtmlLoadLog(LOAD_STATUS_FINISH);
                removeQuit();
                finishLoad();
            }
        }

        @Override
        protected void showMainError(WebView webView, int errorCode, String description, String failingUrl) {
            // Failures are only logged; the loading state and the timeout prompt are left as they
            // are.
            saveHtmlLoadLog(LOAD_STATUS_FAILED);
        }
    };

    //客户端使用通知
    private final HtmlWebChromeClient webChromeClient = new HtmlWebChromeClient() {
        @Override
        public boolean onShowFileChooser(WebView webview, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            XLog.i(TAG, "onShowFileChooser");
            // The dialog's chosen URIs go straight to the WebView's callback; returning true tells
            // the WebView the chooser is handled here.
            SelectImageDialog dialog = new SelectImageDialog(fileChooserParams, uri -> filePathCallback.onReceiveValue(uri));
            dialog.show(getSupportFragmentManager(), "SelectImageDialog");
            return true;
        }
    };

    public void setHeader(JSONObject json) {
        // Only "false" in any case sets type 1; any other value, including a missing key
        // (optString gives ""), sets 0. Example: {"ShowHeader":"FALSE"} gives 1 and hides the bar,
        // while {} gives 0 but leaves barVis unchanged.
        int headerConfig = "false".equalsIgnoreCase(json.optString("ShowHeader"))?1:0;
        mData.setActionBarType(headerConfig);
        setHeaderConfig(mState.barVis, json.optString("ShowHeader"));
        setHeaderConfig(mState.backVis, json.optString("ShowHeaderBack"));
        setHeaderConfig(mState.quitVis, json.optString("ShowHeaderCloseBtn"));
        // Title is replaced only when the key exists, so an explicit empty string clears it.
        if (json.has("Title")) {
            String title = json.optString("Title");
            mState.setTitle(title);
        }
    }

    private void setHeaderConfig(MutableLiveData<Integer> visible, String value) {
        // Values other than true or false, in any case, leave the LiveData unchanged.
        if (value.equalsIgnoreCase("true")) {
            visible.setValue(View.VISIBLE);
        } else if (value.equalsIgnoreCase("false")) {
            visible.setValue(View.GONE);
        }
    }

    private void saveHtmlLoadLog(String status) {
        // Release builds skip logging; the value is milliseconds since startTime.
        if (!DebugUtils.isDebug()) {
            return;
        }
        long endTime = new Date().getTime() - startTime;
        XLog.i("html", status + ":" + endTime);
    }
}
