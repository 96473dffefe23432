/*
 * Holds string constants shared across the app store feature: a web page key, a tab suffix, an app
 * code, an auto flag key, screen orientation and cache mode codes, and preference store names.
 */
package com.renrirex.feature.appstore.utils;

/**
 * appstore 常量工具类
 */
public class AConstants {

    public static final String WEB_PAGE_KEY = "WEB_PAGE";
    public static final String TAB_IM = "_tab_im";
    public static final String APP_CODE_FEEDBACK = "com.renrirex.feedback";
    public static final String KEY_IS_AUTO = "IS_AUTO";

    //竖屏 ONLY_SUPPORT_PORTRAIT
    //横屏 ONLY_SUPPORT_LANDSCAPE
    //三种模式都支持 SUPPORT_ALL
    //不支持任何角度 SUPPORT_NO
    public static final String SCREEN_ORIENTATION_ONLY_SUPPORT_PORTRAIT = "1";
    public static final String SCREEN_ORIENTATION_ONLY_SUPPORT_LANDSCAPE = "2";
    public static final String SCREEN_ORIENTATION_SUPPORT_ALL = "3";
    public static final String SCREEN_ORIENTATION_SUPPORT_NO = "0";

    public static final String CACHE_MODE_OPEN = "1";

    /**
     * Groups the preference store names under AConstants.UserPreferences.
     */
    public static class UserPreferences {
        public static final String INNER_CONFIG = "sp_login_data";
        public static final String INNER_EXTRA = "sp_inner_extra";
        public static final String SECURITY = "sp_security";
        public static final String USER_APP = "sp_user_app";
    }
}
