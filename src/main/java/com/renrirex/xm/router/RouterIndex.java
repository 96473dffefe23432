/*
 * Holds the route addresses for the app's activities and fragments, grouped by module, plus a
 * helper that picks the tablet or phone variant of the HTML sandbox route. Interface fields are
 * implicitly public static final, and these Strings are compile-time constants. Callers therefore
 * get the values inlined and must be recompiled when one changes.
 */
package com.renrirex.xm.router;

import com.renrirex.xm.utils.DeviceUtils;

public interface RouterIndex {

    /**************************************************************************
     **************  Activity Page Address  ***********************************
     *************************************************************************/
    String APPSTORE_ACTIVITY_HOME = "https://mobile.apphub.example/appstore/activity/home";
    String APPSTORE_ACTIVITY_APP = "https://mobile.apphub.example/appstore/activity/app";
    String APPSTORE_ACTIVITY_AUTH = "https://mobile.apphub.example/appstore/activity/auth";
    String APPSTORE_ACTIVITY_DEBUG_FEATURE = "https://mobile.apphub.example/appstore/activity/debug/feature";

    String APPSTORE_ACTIVITY_LAUNCH = "https://mobile.apphub.example/appstore/activity/launch";
    String APPSTORE_ACTIVITY_WEB_PAGE = "https://mobile.apphub.example/appstore/activity/web";
    /**
     * Each _PAD entry is the tablet counterpart of the constant just above it, with /pad appended
     * to its path.
     */
    String APPSTORE_ACTIVITY_WEB_PAGE_PAD = "https://mobile.apphub.example/appstore/activity/web/pad";
    String APPSTORE_ACTIVITY_HTML_SANDBOX = "https://mobile.apphub.example/appstore/activity/sandbox/html";
    String APPSTORE_ACTIVITY_HTML_SANDBOX_PAD = "https://mobile.apphub.example/appstore/activity/sandbox/html/pad";
    String APPSTORE_ACTIVITY_INNER_SANDBOX = "https://mobile.apphub.example/appstore/activity/sandbox/inner";

    /*OTP*/
    String OTP_FRAGMENT_MOBILE_OTP = "https://mobile.apphub.example/otp/fragment/mobile/otp";

    /*IM*/
    String IM_FRAGMENT_CONVERSATION = "https://mobile.apphub.example/im/fragment/conversation";
    String IM_ACTIVITY_IM_NOTICE = "https://mobile.apphub.example/im/activity/notice";

    /*Common*/
    String ACTIVITY_COMMON_FRAGMENT = "https://mobile.apphub.example/activity/common/fragment";
    String ACTIVITY_COMMON_FRAGMENT_PAD = "https://mobile.apphub.example/activity/common/fragment/pad";
    String ACTIVITY_FEATURE_SCAN = "https://mobile.apphub.example/activity/feature/scan";


    /*******************************************************************************
     ***********************  Fragment Apge Address  *******************************
     ********************************************************************************/
    String APPSTORE_FRAGMENT_LOGIN_MODE = "https://mobile.apphub.example/appstore/fragment/account/login/mode";
    String APPSTORE_FRAGMENT_UNLOCK_SETTINGS = "https://mobile.apphub.example/appstore/fragment/account/unlock/settings";
    String APPSTORE_FRAGMENT_HOME = "https://mobile.apphub.example/appstore/fragment/home";

    /**
     * Chooses at each call between the _PAD sandbox route and the phone one, based on
     * DeviceUtils.isAndroidTablet(), so callers do not branch on device type themselves.
     */
    static String getSandboxRoute(){
        return DeviceUtils.isAndroidTablet()
                ? RouterIndex.APPSTORE_ACTIVITY_HTML_SANDBOX_PAD
                : RouterIndex.APPSTORE_ACTIVITY_HTML_SANDBOX;
    }
}
