package com.renrirex.baowuecologyandroid;

import com.renrirex.feature.appstore.AppstoreApp;
import com.renrirex.feature.appstore.AppstoreAPI;
import com.renrirex.feature.appstore.utils.helper.ConfigHelper;
import com.renrirex.feature.appstore.utils.helper.QuickAuthHelper;
import com.renrirex.feature.im.OpenIMAPI;
import com.renrirex.xm.user.UserAPI;

/**
 * The app's Application: turns on the module switches this product uses, then starts the modules.
 */
public class App extends AppstoreApp {

    @Override
    public void onCreate() {
        // 隐私协议弹窗、首页Tab权限过滤
        ConfigHelper.setHavePrivacyAgreement(true);
        ConfigHelper.enableAuth(true);
        // 登录凭证过期时重新登录
        UserAPI.setLoginType(2);
        // 账户安全中的登录方式
        QuickAuthHelper.enableLoginMode(true);
        // 多语言、首页回到前台校验token并刷新
        AppstoreAPI.enableLanguageChange(true);
        AppstoreAPI.enableHomePageCheck(true);
        AppstoreAPI.enableHomePageRefresh(true);
        // 新通知的本地通知和通知权限申请
        OpenIMAPI.enableNotification(true);
        super.onCreate();
    }
}
