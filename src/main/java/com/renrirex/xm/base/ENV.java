/*
 * Chooses the running environment from the package name and gives the matching app id. The three
 * ids are read from string resources when the class loads, with test and dev falling back to the
 * production id plus a suffix; init compares the package name against them, and getAppId then
 * returns whichever id the current mode selects.
 */
package com.renrirex.xm.base;

import android.text.TextUtils;

import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.ToastUtils;

/**
 * @Description: 环境因子
 * ENV.init();
 * ENV.setEnvMode(mode); //根据参数设置环境
 */
public class ENV {
    public static String APP_ID;
    public static String APP_ID_TEST;
    public static String APP_ID_DEV;
    private static final String TAG = "ENV";
    /**
     * Stays PRODUCTION until init or setEnvMode changes it.
     */
    private static ENV_MODE envMode = ENV_MODE.PRODUCTION;

    static {
        APP_ID = ResUtils.getString(R.string.app_id);
        if (TextUtils.isEmpty(APP_ID)) {
            ToastUtils.showShort("appId未配置！");
        }
        APP_ID_TEST = ResUtils.getString(R.string.app_id_test);
        if (TextUtils.isEmpty(APP_ID_TEST)) {
            // Example: with app_id_test empty and app_id "com.a", the test id becomes "com.atest".
            APP_ID_TEST = APP_ID + "test";
        }
        APP_ID_DEV = ResUtils.getString(R.string.app_id_dev);
        if (TextUtils.isEmpty(APP_ID_DEV)) {
            APP_ID_DEV = APP_ID + "dev";
        }
    }

    public static void init() {
        //判断当前app位于那个环境
        String currentPackageName = AppUtils.getAppPackageName();
        if (APP_ID.equals(currentPackageName)) {
            setEnvMode(ENV_MODE.PRODUCTION);
        } else if (APP_ID_TEST.equals(currentPackageName)) {
            setEnvMode(ENV_MODE.TEST);
        } else if (APP_ID_DEV.equals(currentPackageName)) {
            setEnvMode(ENV_MODE.DEV);
        } else {
            // A package name matching none of the three ids is treated as production.
            setEnvMode(ENV_MODE.PRODUCTION);
        }
    }

    public static void setEnvMode(ENV_MODE mode) {
        XLog.i(TAG, "setEnvMode:" + mode);
        ENV.envMode = mode;
    }

    public static ENV_MODE getEnvMode() {
        return envMode;
    }

    public static String getAppId() {
        String appId;
        // Any mode other than TEST or DEV gives APP_ID.
        switch (envMode) {
            case TEST:
                appId = APP_ID_TEST;
                break;
            case DEV:
                appId = APP_ID_DEV;
                break;
            default:
                appId = APP_ID;
                break;
        }
        return appId;
    }

    public static String getProductVersion() {
        return "2.0.0";
    }
}
