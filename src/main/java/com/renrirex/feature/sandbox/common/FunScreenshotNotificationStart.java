/*
 * Serves openScreenshotNotification. With storage read permission, it sets a listener on the
 * ScreenShotListenManager singleton and starts listening. The first screenshot reported calls
 * loadSuccess with user_has_screenshot, and the listener then stops listening.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.feature.sandbox.screen.ScreenShotListenManager;
import com.renrirex.xm.define.PermissionDefine;
import com.renrirex.xm.utils.PermissionUtils;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 开启截屏检测
 * <pre>
 * bsm.openScreenshotNotification({
 *   onSuccess: function(data) {
 *     console.log('打开截屏检测');
 *   },
 *   onFail: function(data) {
 *     console.error('打开截屏检测失败')
 *   }
 * });
 * </pre>
 */
public class FunScreenshotNotificationStart extends BSMJSPlugin {

    @Override
    public JsFun name() {
        return new JsFun(MethodsCommon.FUN_OPEN_SCREENSHOT_LISTEN, ResUtils.getString(R.string.fun_open_screenshot_listen));
    }

    @Override
    public void execute(Context context, JSONObject params) {
        PermissionUtils.permission(PermissionDefine.READ_EXTERNAL_STORAGE, permissionLauncher, (granted) -> {
            if (granted) {
                // The listener is set before startListen so the handler is already in place when
                // detection begins. The reported image path is ignored.
                ScreenShotListenManager.getInstance().setListener(imagePath -> {
                    loadSuccess(R.string.user_has_screenshot);
                    ScreenShotListenManager.getInstance().stopListen();
                });
                ScreenShotListenManager.getInstance().startListen();
            } else {
                // A denial only shows a toast, and no load callback is sent.
                ToastUtils.showShort(R.string.grant_external_storage_permission);
            }
        });
    }
}
