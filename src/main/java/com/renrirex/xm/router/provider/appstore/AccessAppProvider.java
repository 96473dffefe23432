package com.renrirex.xm.router.provider.appstore;

import android.content.Context;

/**
 * app或模块
 */
public interface AccessAppProvider {
    /**
     * 打开应用、小程序或模块
     * @param activity   引用所在的activity
     * @param appId      应用或模块id
     */
    void openApp(Context activity, String appId);
}
