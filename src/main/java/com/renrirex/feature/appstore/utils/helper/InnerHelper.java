/*
 * Collects default navigation actions used across the app store screens: opening the login page
 * from the cached login configuration, logging out, going home, opening the account security and
 * language pages, clearing user preferences, opening web pages and URLs, and relaunching the app.
 * toLogin depends on ConfigHelper having stored a login entry, and logout and relaunch build on it
 * and on the login state held by AccountManager.
 */
package com.renrirex.feature.appstore.utils.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.ui.home.HomeActivity;
import com.renrirex.feature.appstore.ui.lanuage.LanguageSwitchFragment;
import com.renrirex.feature.appstore.ui.page.WebPage;
import com.renrirex.feature.appstore.ui.sandbox.inner.InnerBoxActivity;
import com.renrirex.feature.appstore.ui.security.AccountSecurityFragment;
import com.renrirex.feature.common.FeatureHelper;
import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.xm.router.XmRouter;
import com.renrirex.xm.router.entity.AccessApp;
import com.renrirex.xm.router.entity.CommonPage;
import com.renrirex.xm.router.entity.InnerApp;
import com.renrirex.xm.router.provider.appstore.AccountSafetyProvider;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.user.UserAPI;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.DeviceUtils;
import com.renrirex.xm.utils.SharePrefUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.renrirex.xm.utils.Utils;
import com.therouter.TheRouter;

/**
 * 应用商店 -----> 应用管家内置默认提供的操作：
 * 1、跳转登录；
 * 2、跳转Home；
 * 3、退出应用；
 * 4、跳转账户安全(提供默认结果)；
 * 5、跳转语言切换(提供默认结果)；
 * 6、清空账号或应用相关信息；
 * 7、打开网页；
 * 8、调用web应用；
 * 9、重启应用。
 */
public class InnerHelper {

    /**
     * App code given to every AccessApp built by openUrl.
     */
    static final String DEFAULT_APP_CODE = "com.browser";

    /**
     * 跳转登录
     */
    public static void toLogin(Context context) {
        InnerApp loginConfig = ConfigHelper.getLoginConfig();
        // Without a stored login entry the user only sees a toast and no page opens.
        if (loginConfig == null) {
            ToastUtils.showShort(SandboxConstants.INNER_ERROR);
            return;
        }
        // Set on the object passed in the intent extra, so the sandbox page opened with it gets
        // the back key blocked.
        loginConfig.setForbidKeyDownBack(true);
        Intent intent = new Intent(context, InnerBoxActivity.class);
        intent.putExtra("inner_app_key", loginConfig);
        context.startActivity(intent);
    }

    /**
     * 退出登录并跳转登录页面
     */
    public static void logout(Activity activity) {
        // Order matters: the session is cleared first, the login page is started, then
        // finishAffinity closes this activity and the ones below it in the task, so back cannot
        // return to signed-in screens.
        UserAPI.logout();
        toLogin(activity);
        activity.finishAffinity();
        activity.overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
    }

    /**
     * 主页
     */
    public static void toHome(Activity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
    }

    /**
     * A registered AccountSafetyProvider replaces the default AccountSecurityFragment page.
     */
    public static void toAccountSecurity() {
        CommonPage commonPage = new CommonPage(AccountSecurityFragment.class, R.string.title_account_safety);
        AccountSafetyProvider provider = TheRouter.get(AccountSafetyProvider.class);
        FeatureHelper.openCommonFragment(provider != null ? provider.getFragmentPage() : commonPage);
    }

    public static void toLanguageSwitch() {
        CommonPage commonPage = new CommonPage(LanguageSwitchFragment.class, R.string.title_language);
        commonPage.setHideActionBar(true);
        FeatureHelper.openCommonFragment(commonPage);
    }

    /**
     * 清空应用账号相关设置
     */
    public static void clearUserSettings() {
        // Clears two preference files by name; ConfigHelper's "sp_config" cache is kept.
        SharePrefUtils.getInstance("sp_security").clear();
        SharePrefUtils.getInstance("sp_user_app").clear();
    }

    public static void openWebPage(WebPage webPage) {
        XmRouter.to(getWebPageRouter(), "WEB_PAGE", webPage);
    }

    /**
     * Tablets get the pad route and all other devices the phone route.
     */
    public static String getWebPageRouter() {
        return DeviceUtils.isAndroidTablet() ? com.renrirex.xm.router.RouterIndex.APPSTORE_ACTIVITY_WEB_PAGE_PAD
                : com.renrirex.xm.router.RouterIndex.APPSTORE_ACTIVITY_WEB_PAGE;
    }

    public static void openUrl(String appTitle, String url) {
        AccessApp app = new AccessApp();
        app.setAppCode(DEFAULT_APP_CODE);
        app.setAppName(appTitle);
        app.setAppUrl(url);
        // Opens the URL as an html app through AccessAppHelper, with load animation type 0.
        app.setAppType("2");
        app.setLoadAnimType(0);
        AccessAppHelper.openHtmlApp(app);
    }

    public static void relaunch(Activity activity) {
        Intent intent;
        // A logged-in user restarts straight into HomeActivity; otherwise the launcher intent of
        // this package is used.
        if (AccountManager.getLoginStatus()) {
            intent = new Intent(Utils.getApp(), HomeActivity.class);
        } else {
            intent = AppUtils.getLaunchAppIntent(AppUtils.getAppPackageName());
        }
        AppUtils.relaunch(activity, intent);
    }

}
