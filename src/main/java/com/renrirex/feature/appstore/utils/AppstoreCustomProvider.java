/*
 * Supplies two router callbacks: one clears the quick-auth and WebView caches when the user
 * changes, and one sends an activity back to the launch route when the login status is set but the
 * user data or access token is missing.
 */
package com.renrirex.feature.appstore.utils;

import android.text.TextUtils;

import com.renrirex.feature.appstore.utils.helper.QuickAuthHelper;
import com.renrirex.xm.router.XmRouter;
import com.renrirex.xm.router.provider.base.BaseCheckProvider;
import com.renrirex.xm.router.provider.user.UserChangeProvider;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.user.UserAPI;
import com.renrirex.xm.utils.Utils;

public class AppstoreCustomProvider {

    public static UserChangeProvider getUserChangeProvider() {
        return () -> {
            QuickAuthHelper.clearCache();
            WebViewUtils.clearCache(Utils.getApp());
        };
    }

    public static BaseCheckProvider getBaseCheckProvider() {
        return activity -> {
            // 如果登录凭证过期，退回到登录页面
            if (UserAPI.getLoginStatus() &&
                    (AccountManager.getUserData() == null || TextUtils.isEmpty(AccountManager.getAccessToken()))) {
                XmRouter.to(com.renrirex.xm.router.RouterIndex.APPSTORE_ACTIVITY_LAUNCH);
                // Finishing the checked activity keeps it off the back stack behind the launch
                // screen.
                activity.finish();
            }
        };
    }
}
