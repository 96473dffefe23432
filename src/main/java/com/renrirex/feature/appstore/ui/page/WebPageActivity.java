/*
 * Shows one web page in an embedded AgentWeb view. The page's title and address come from a
 * WebPage passed as a serializable intent extra under "WEB_PAGE". The browser is placed in the
 * layout_web container with a progress bar, strict security, a custom error page and a prompt
 * before leaving for another app, then extra settings from WebViewUtils are applied and the
 * address is loaded. The lifecycle overrides pass pause, resume and destroy on to AgentWeb
 * whenever it was built.
 */
package com.renrirex.feature.appstore.ui.page;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.sandbox.WebViewUtils;
import com.renrirex.xm.base.core.common.CommonActivity;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.ToastUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.DefaultWebClient;

/***
 *
 * WEB页面（AgentWeb）
 */

public class WebPageActivity extends CommonActivity {

    private static final String TAG = "WebActivity";
    private AgentWeb mAgentWeb;
    private FrameLayout layoutWeb;

    @Override
    public int bindLayout() {
        return R.layout.activity_web;
    }

    @Override
    public void initView(View view) {
        // doBusiness attaches the browser to this container.
        layoutWeb = findViewById(R.id.layout_web);
    }

    @Override
    public void doBusiness() {
        WebPage page = (WebPage) getIntent().getSerializableExtra("WEB_PAGE");
        // A missing page or an empty address shows an error toast and leaves the screen. Returning
        // here keeps mAgentWeb null, which every lifecycle override checks.
        if (null == page || TextUtils.isEmpty(page.getAddress())) {
            ToastUtils.showShort(R.string.inner_error);
            onBackPressed();
            return;
        }

        setTitleTxt(page.getTitle());
        XLog.i(TAG, "web url" + page.getAddress());

        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(layoutWeb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()//使用默认进度条
                .setAgentWebWebSettings(AgentWebSettingsImpl.getInstance())
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)// 严格模式
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .get();

        // The extra settings are applied after creation but before loadUrl, so the first page
        // already uses them.
        WebViewUtils.setWebView(mAgentWeb.getAgentWebSettings().getWebSettings());
        mAgentWeb.getUrlLoader().loadUrl(page.getAddress());
    }

    @Override
    protected void onResume() {
        // mAgentWeb stays null when doBusiness bailed out before building it.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();//恢复
            // Timers are resumed explicitly so that scripts paused by onPause start running again.
            mAgentWeb.getWebCreator().getWebView().resumeTimers();//恢复定时器
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();//暂停
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();//退出
        }
        super.onDestroy();
    }
}
