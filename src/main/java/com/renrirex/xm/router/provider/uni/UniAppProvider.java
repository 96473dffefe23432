/*
 * Declares how to open an AccessApp as a uni app, given a context and a Callback0.
 */
package com.renrirex.xm.router.provider.uni;

import android.content.Context;

import com.renrirex.xm.launcher.Callback0;
import com.renrirex.xm.router.entity.AccessApp;

/**
 * uni启动
 */
public interface UniAppProvider {
    /**
     * Returns nothing, so appCallback is the only link back to the caller.
     */
    void openApp(Context context, AccessApp app, Callback0 appCallback);
}
