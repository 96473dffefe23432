/*
 * String constants shared across the app store module: a tab tag, the feedback app code that
 * HtmlFeatureDialog opens through AccessAppHelper.openApp, a web page key, names for user-scoped
 * stored data, and screen orientation codes.
 */
package com.renrirex.feature.appstore.utils;

public class AppstoreConstants {
    public static final String TAB_IM = "_tab_im";

    public static final String APP_CODE_FEEDBACK = "com.renrirex.feedback";

    public static final String WEB_PAGE_KEY = "WEB_PAGE";
    /**
     * Name values do not always echo their field names, e.g. INNER_CONFIG holds "sp_login_data".
     */
    public static class UserSP {
        public static final String SECURITY = "sp_security";        //安全数据
        public static final String USER_APP = "sp_user_app";        //用户应用数据
        public static final String INNER_CONFIG = "sp_login_data";  //用户登录后的配置数据
        public static final String INNER_EXTRA = "sp_inner_extra";  //用户的扩展数据

    }
    //---横竖屏 0、不处理 1、竖屏 2、横屏 3、自适应
    public static final String SCREEN_ORIENTATION_SUPPORT_NO = "0";//不做处理
    /**
     * Orientation codes are strings "0" to "3", not ints, so they must be compared as text.
     */
    public static final String SCREEN_ORIENTATION_ONLY_SUPPORT_PORTRAIT = "1";//仅设置竖屏
    public static final String SCREEN_ORIENTATION_ONLY_SUPPORT_LANDSCAPE = "2";//仅设置为横屏
    public static final String SCREEN_ORIENTATION_SUPPORT_ALL = "3";//横竖屏自适应
}
