/*
 * Resolves the app store server address and context path for the current environment mode and
 * feeds the address into HttpManager. The static block reads base, test and dev values from string
 * resources once on class load. Test and dev fall back to the base values, and the base context
 * falls back to a default path. initService and getAppstoreService prefer an address saved in
 * shared preferences and otherwise pick one by ENV.getEnvMode(). setServeAddress saves a new
 * address and reinitialises HttpManager at once.
 */
package com.renrirex.feature.appstore;

import android.content.Context;
import android.text.TextUtils;

import com.renrirex.xm.base.ENV;
import com.renrirex.xm.http.HttpManager;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.SharePrefUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.renrirex.xm.utils.URLUtils;
import com.renrirex.xm.utils.Utils;

/**
 * appstore --> ENV
 * init()方法会设置服务地址：用户本地设置的地址，无效时使用当前环境的默认地址
 */
public class AppstoreENV {

    /**
     * Preferences file name shared by the saved-address read and write paths.
     */
    public static final String SP_ENV = "sp_env";
    public static String DEFAULT_CONTEXT_MOBILE_APPSTORE = "/mobile-appstore";
    private static final String ENV_SERVER_ADDRESS = "evn_server_address";
    public static String SERVICE_MOBILE_APPSTORE;
    public static String CONTEXT_MOBILE_APPSTORE;
    public static String SERVICE_MOBILE_APPSTORE_TEST;
    public static String CONTEXT_MOBILE_APPSTORE_TEST;
    public static String SERVICE_MOBILE_APPSTORE_DEV;
    public static String CONTEXT_MOBILE_APPSTORE_DEV;
    private static final String TAG = "AppstoreENV";


    static {
        // Runs at class load, so Utils.getApp() must already return the application context.
        Context context = Utils.getApp();
        SERVICE_MOBILE_APPSTORE = context.getString(R.string.server_mobile_appstore);
        if (TextUtils.isEmpty(SERVICE_MOBILE_APPSTORE)) {
            // Only a toast here; the empty value stays, and later makes initService skip
            // HttpManager.init.
            ToastUtils.showShort(R.string.server_not_config);
        }
        CONTEXT_MOBILE_APPSTORE = context.getString(R.string.context_mobile_appstore);
        if (TextUtils.isEmpty(CONTEXT_MOBILE_APPSTORE)) {
            CONTEXT_MOBILE_APPSTORE = DEFAULT_CONTEXT_MOBILE_APPSTORE;
        }
        SERVICE_MOBILE_APPSTORE_TEST = context.getString(R.string.server_mobile_appstore_test);
        if (TextUtils.isEmpty(SERVICE_MOBILE_APPSTORE_TEST)) {
            SERVICE_MOBILE_APPSTORE_TEST = SERVICE_MOBILE_APPSTORE;
        }
        CONTEXT_MOBILE_APPSTORE_TEST = context.getString(R.string.context_mobile_appstore_test);
        if (TextUtils.isEmpty(CONTEXT_MOBILE_APPSTORE_TEST)) {
            CONTEXT_MOBILE_APPSTORE_TEST = CONTEXT_MOBILE_APPSTORE;
        }
        SERVICE_MOBILE_APPSTORE_DEV = context.getString(R.string.server_mobile_appstore_dev);
        if (TextUtils.isEmpty(SERVICE_MOBILE_APPSTORE_DEV)) {
            SERVICE_MOBILE_APPSTORE_DEV = SERVICE_MOBILE_APPSTORE;
        }
        CONTEXT_MOBILE_APPSTORE_DEV = context.getString(R.string.context_mobile_appstore_dev);
        if (TextUtils.isEmpty(CONTEXT_MOBILE_APPSTORE_DEV)) {
            CONTEXT_MOBILE_APPSTORE_DEV = CONTEXT_MOBILE_APPSTORE;
        }
    }

    public static void init() {
        initService();
    }

    public static void initService() {
        SharePrefUtils instance = SharePrefUtils.getInstance(SP_ENV);
        String address = instance.getString(ENV_SERVER_ADDRESS);
        // A saved address is used only if it is non-empty and valid per URLUtils. For example, in
        // TEST mode with nothing saved, address becomes SERVICE_MOBILE_APPSTORE_TEST, which itself
        // equals the base address when the test resource is empty.
        if (TextUtils.isEmpty(address) || !URLUtils.isURLValid(address)) {
            switch (ENV.getEnvMode()) {
                case DEV:
                    address = SERVICE_MOBILE_APPSTORE_DEV;
                    break;
                case TEST:
                    address = SERVICE_MOBILE_APPSTORE_TEST;
                    break;
                default:
                    address = SERVICE_MOBILE_APPSTORE;
                    break;
            }
        }
        XLog.i(TAG, "initService:" + address);
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShort(R.string.server_not_config);
        } else {
            HttpManager.init(address);
        }

    }

    /**
     * Saves the address and reinitialises HttpManager at once; a saved value that URLUtils rejects
     * is ignored by later reads in favour of the environment default.
     */
    public static void setServeAddress(String address) {
        SharePrefUtils instance = SharePrefUtils.getInstance(SP_ENV);
        instance.put(ENV_SERVER_ADDRESS, address);
        //重新初始化服务
        HttpManager.init(address);
    }

    /**
     * Same resolution as initService, but it returns the address without touching HttpManager.
     */
    public static String getAppstoreService() {
        SharePrefUtils instance = SharePrefUtils.getInstance(SP_ENV);
        String address = instance.getString(ENV_SERVER_ADDRESS);
        if (TextUtils.isEmpty(address) || !URLUtils.isURLValid(address)) {
            switch (ENV.getEnvMode()) {
                case DEV:
                    address = SERVICE_MOBILE_APPSTORE_DEV;
                    break;
                case TEST:
                    address = SERVICE_MOBILE_APPSTORE_TEST;
                    break;
                default:
                    address = SERVICE_MOBILE_APPSTORE;
                    break;
            }
        }
        return address;
    }

    /**
     * The context path depends only on the environment mode, never on the saved address.
     */
    public static String getAppstoreContext() {
        switch (ENV.getEnvMode()) {
            case DEV:
                return CONTEXT_MOBILE_APPSTORE_DEV;
            case TEST:
                return CONTEXT_MOBILE_APPSTORE_TEST;
            default:
                return CONTEXT_MOBILE_APPSTORE;
        }
    }

}
