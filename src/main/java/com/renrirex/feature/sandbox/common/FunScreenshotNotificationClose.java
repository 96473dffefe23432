/*
 * Serves closeScreenshotNotification by stopping the shared ScreenShotListenManager singleton and
 * reporting success at once, whether or not listening had been started.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.feature.sandbox.screen.ScreenShotListenManager;
import com.renrirex.xm.utils.ResUtils;

import org.json.JSONObject;

/**
 * 关闭截屏检测
 * <pre>
 * bsm.closeScreenshotNotification({
 *   onSuccess: function(data) {
 *   },
 *   onFail: function(data) {
 *   }
 * });
 * </pre>
 */
public class FunScreenshotNotificationClose extends BSMJSPlugin {

    @Override
    public JsFun name() {
        return new JsFun(MethodsCommon.FUN_CLOSE_SCREENSHOT_LISTEN, ResUtils.getString(R.string.fun_close_screenshot_listen));
    }

    @Override
    public void execute(Context context, JSONObject params) {
        // This is the same singleton the start plugin configures, so stopping it also ends a
        // listener set there before that listener fires.
        ScreenShotListenManager.getInstance().stopListen();
        loadSuccess();
    }
}
