/*
 * Holds the appstore module's switches in static fields. The app sets them once at startup:
 * App.onCreate calls the setters before super.onCreate starts the modules. Module code reads them
 * through the same-named no-argument getters. Each pair is a plain read and write with no locking
 * or change notification, so a later set is seen only on the next read.
 */
package com.renrirex.feature.appstore;

/**
 * 应用商店模块开关：由 app 在启动时设置，模块内读取。
 * 登录加密和公钥由配置接口(S_BE_TM_23)下发。
 */
public class AppstoreAPI {

    /**
     * These booleans default to false, so a switch the app never sets stays off. App sets the
     * first three but not enableLoginEncrypt.
     */
    private static boolean enableLanguageChange;
    private static boolean enableHomePageCheck;
    private static boolean enableHomePageRefresh;
    private static boolean enableLoginEncrypt;
    /**
     * getRsaPublicKey returns this as last stored by setRsaPublicKey, null included.
     */
    private static String rsaPublicKey = "";

    /**
     * 语言切换
     */
    public static boolean enableLanguageChange() {
        return enableLanguageChange;
    }

    public static void enableLanguageChange(boolean enable) {
        enableLanguageChange = enable;
    }

    /**
     * 首页回到前台时校验token
     */
    public static boolean enableHomePageCheck() {
        return enableHomePageCheck;
    }

    public static void enableHomePageCheck(boolean enable) {
        enableHomePageCheck = enable;
    }

    /**
     * 首页回到前台且token有效时刷新页面
     */
    public static boolean enableHomePageRefresh() {
        return enableHomePageRefresh;
    }

    public static void enableHomePageRefresh(boolean enable) {
        enableHomePageRefresh = enable;
    }

    /**
     * 登录加密
     */
    public static boolean enableLoginEncrypt() {
        return enableLoginEncrypt;
    }

    public static void enableLoginEncrypt(boolean enable) {
        enableLoginEncrypt = enable;
    }

    public static String getRsaPublicKey() {
        return rsaPublicKey;
    }

    public static void setRsaPublicKey(String publicKey) {
        rsaPublicKey = publicKey;
    }
}
