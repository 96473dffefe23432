/*
 * Holds the function names for the inner handlers. Each constant is the first argument to a JsFun
 * in one handler's name(), so changing a value changes the function name that handler is
 * registered under.
 */
package com.renrirex.feature.appstore.utils.html.inner;

public class MethodsInner {
    /**
     * 检查应用版本
     */
    static final String FUN_CHECK_UPGRADE = "checkAppVersion";

    /**
     * 获取数据
     */
    static final String FUN_GET_DATA = "getData";

    /**
     * 保存数据
     */
    static final String FUN_SAVE_DATA = "saveData";

    /**
     * 语言切换
     */
    static final String FUN_CHANGE_LANGUAGE = "changeLanguage";

    /**
     * 获取语言
     */
    static final String FUN_GET_LANGUAGE = "getLanguage";

    /**
     * 发送日志
     */
    static final String FUN_SEND_LOG = "sendLogger";

    /**
     * 打开Url
     */
    static final String FUN_OPEN_URL = "openUrl";

    /**
     * 账户与安全
     */
    static final String FUN_ACCOUNT_AND_SAFETY = "accountAndSafety";

    /**
     * 设置桌面角标
     */
    static final String FUN_SET_BADGE_NUMBER = "setBadgeNumber";

    /**
     * 设置Tab角标
     */
    static final String FUN_SET_TAB_BADGE = "setTabBadgeNumber";
}
