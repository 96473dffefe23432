package com.renrirex.xm.router.provider.uni;

import android.content.Context;

import com.renrirex.xm.launcher.Callback0;
import com.renrirex.xm.router.entity.AccessApp;

/**
 * uni启动
 */
public interface UniAppProvider {
    /**
     * Despite its name, appId carries the whole AccessApp, not an id.
     */
    void openApp(Context context, AccessApp appId, Callback0 appCallback);
}
