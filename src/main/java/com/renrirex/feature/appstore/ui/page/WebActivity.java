/*
 * Shows a web page inside an AgentWeb view: startActivity packs a title and URL into the intent,
 * choosing a tablet variant class on tablets, and doBusiness reads them back, aborts on an empty
 * URL and otherwise builds the web view and applies the WebViewUtils settings. The lifecycle
 * overrides forward resume, pause and destroy to AgentWeb, and mAgentWeb stays null when the URL
 * was empty, which is why each of them checks it first.
 */
package com.renrirex.feature.appstore.ui.page;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.utils.WebViewUtils;
import com.renrirex.xm.base.core.common.CommonActivity;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.DeviceUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.DefaultWebClient;

public class WebActivity extends CommonActivity {
    private static final String TAG = "WebActivity";

    /**
     * Intent extra keys shared by startActivity and doBusiness; both sides must use the same
     * names.
     */
    public static final String WEB_URL = "web_url";
    public static final String PAGE_TITLE = "page_title";
    private FrameLayout layoutWeb;
    private AgentWeb mAgentWeb;

    public static void startActivity(Context context, String pageTitle, String webUrl) {
        Intent intent = new Intent(context, getWebActivityClass());
        intent.putExtra(PAGE_TITLE, pageTitle);
        intent.putExtra(WEB_URL, webUrl);
        context.startActivity(intent);
    }

    private static Class<?> getWebActivityClass() {
        if (DeviceUtils.isTablet()) {
            return WebActivityPad.class;
        }
        return WebActivity.class;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_web;
    }

    @Override
    public void initView(View view) {
        layoutWeb = findViewById(R.id.layout_web);
    }

    @Override
    public void doBusiness() {
        Intent intent = getIntent();
        String url = intent.getStringExtra(WEB_URL);

        String pageTitle = intent.getStringExtra(PAGE_TITLE);
        setTitleTxt(pageTitle);

        XLog.i(TAG, "web url" + url);
        // A null or empty URL shows a toast and leaves the screen before AgentWeb is created, so
        // mAgentWeb remains null for the lifecycle callbacks.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("地址不合法");
            onBackPressed();
            return;
        }
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(layoutWeb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setAgentWebWebSettings(AgentWebSettingsImpl.getInstance())
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(url);
        // The settings are read from the built AgentWeb, so this must follow createAgentWeb; it
        // widens the viewport, enables pinch zoom and extends the user agent.
        WebViewUtils.setWebView(mAgentWeb.getAgentWebSettings().getWebSettings());
    }


    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
            // resumeTimers is process-wide in Android WebView: it resumes timers for every
            // WebView, not only this one.
            mAgentWeb.getWebCreator().getWebView().resumeTimers();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

}
