/*
 * Gives the router's service lookup the appstore module's provider objects.
 */
package com.renrirex.feature.appstore;

import com.renrirex.feature.appstore.utils.AppstoreCustomProvider;
import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.xm.router.provider.appstore.AccessAppProvider;
import com.renrirex.xm.router.provider.base.BaseCheckProvider;
import com.renrirex.xm.router.provider.user.UserChangeProvider;

/**
 * 应用商店模块对外提供的服务(TheRouter: a.ServiceProvider__TheRouter__2105389627)
 */
public class AppstoreProviderRegister {

    public static AccessAppProvider getAccessAppProvider() {
        // This is a method reference, so each call on the returned provider goes straight to
        // AccessAppHelper.openApp with the same arguments.
        return AccessAppHelper::openApp;
    }

    public static BaseCheckProvider getBaseCheckProvider() {
        // This and the next getter only delegate, so callers get whatever instances
        // AppstoreCustomProvider returns.
        return AppstoreCustomProvider.getBaseCheckProvider();
    }

    public static UserChangeProvider getUserChangeProvider() {
        return AppstoreCustomProvider.getUserChangeProvider();
    }
}
