/*
 * Holds the method names that the sandbox plugins return from methodName(). The constants are
 * package-private, so only classes in this package can use them.
 */
package com.renrirex.feature.appstore.utils.html.sandbox;

/**
 * 用于注册沙盒中使用的方法：
 * 方法使用大写字母加下划线进行定义，方法名与value相同
 */
public class MethodsSandbox {
    static final String FUN_OPEN_URL = "openUrl";
    static final String FUN_PORTAL_SKIP_APPS = "portalSkipApps";
    static final String FUN_GET_DATA_VALUE = "getDataValue";
    static final String FUN_SAVE_DATA_VALUE = "saveDataValue";
    static final String FUN_SET_HEADER = "setHeader";
    static final String FUN_OPEN_FILE = "openFile";
}
