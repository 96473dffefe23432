package com.renrirex.baowuecologyandroid;

import com.renrirex.baowuecologyandroid.utils.Constants;
import com.renrirex.feature.common.FeatureHelper;
import com.renrirex.feature.im.utils.plugin.FunSetConversationRead;
import com.renrirex.feature.otp.MobileOtpFragment;
import com.renrirex.feature.sandbox.PluginProvider;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.router.entity.CommonPage;
import com.renrirex.xm.router.provider.base.ModuleProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The app module's services (served through a/ServiceProvider__TheRouter__1707548457): the JS
 * functions that other modules add to pages, and the modules the app opens itself.
 */
public class AppProviderRegister {

    public static PluginProvider getPluginProvider() {
        return AppProviderRegister::getModulePlugins;
    }

    /**
     * Opens the mobile token for module Constants.OTP_MODULE_NAME; any other app is left to the caller.
     */
    public static ModuleProvider getModuleProvider() {
        return (context, app) -> {
            if (!Constants.OTP_MODULE_NAME.equals(app.getAppCode())) {
                return false;
            }
            FeatureHelper.openCommonFragment(new CommonPage(MobileOtpFragment.class, R.string.title_mobile_otp));
            return true;
        };
    }

    private static List<BSMJSPlugin> getModulePlugins() {
        List<BSMJSPlugin> plugins = new ArrayList<>();
        plugins.add(new FunSetConversationRead());
        return plugins;
    }
}
