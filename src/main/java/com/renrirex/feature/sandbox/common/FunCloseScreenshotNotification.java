/*
 * Handles the closeScreenshotNotification bridge call. It stops the shared ScreenShotListenManager
 * singleton, the same one FunOpenScreenshotNotification starts, then reports success with no
 * payload.
 */
package com.renrirex.feature.sandbox.common;

import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.screen.ScreenShotListenManager;

/**
 * 关闭截屏监听
 */
public class FunCloseScreenshotNotification extends BSMJSPlugin {

    @Override
    public void execute(BSMJSMethod mjsMethod) {
        ScreenShotListenManager.getInstance().stopListen();
        loadSuccess(mjsMethod);
    }

    @Override
    public String methodName() {
        return "closeScreenshotNotification";
    }
}
