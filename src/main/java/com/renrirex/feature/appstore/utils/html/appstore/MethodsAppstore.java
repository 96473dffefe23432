/*
 * Holds the function names that the app-store handlers pass to JsFun. The constants are
 * package-private, so only handlers in this package use them.
 */
package com.renrirex.feature.appstore.utils.html.appstore;

public class MethodsAppstore {
    /**
     * 打开应用
     */
    static final String FUN_OPEN_APP = "openApp";

    /**
     * 获取收藏应用列表
     */
    static final String FUN_GET_APPS = "getCollectionApp";

    /**
     * 设置收藏应用列表
     */
    static final String FUN_SAVE_APPS = "saveCollectionApp";
}
