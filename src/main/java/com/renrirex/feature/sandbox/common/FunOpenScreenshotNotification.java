/*
 * Handles openScreenshotNotification by first requesting storage read permission through a
 * launcher built in the constructor. Once permission is granted, it arms the shared
 * ScreenShotListenManager with a listener that reports the first screenshot to the bridge caller.
 * FunCloseScreenshotNotification stops the same singleton.
 */
package com.renrirex.feature.sandbox.common;

import androidx.activity.result.ActivityResultCaller;

import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.screen.ScreenShotListenManager;
import com.renrirex.xm.launcher.RequestPermissionLauncher;
import com.renrirex.xm.define.PermissionDefine;
import com.renrirex.xm.utils.PermissionUtils;
import com.renrirex.xm.utils.ToastUtils;

/**
 * 截屏监听
 */
public class FunOpenScreenshotNotification extends BSMJSPlugin {
    private final RequestPermissionLauncher permissionLauncher;

    public FunOpenScreenshotNotification(ActivityResultCaller activityResultCaller) {
        permissionLauncher = new RequestPermissionLauncher(activityResultCaller);
    }

    @Override
    public void execute(BSMJSMethod mjsMethod) {
        PermissionUtils.permission(PermissionDefine.READ_EXTERNAL_STORAGE, permissionLauncher, isAllRequestedGranted -> {
            if (isAllRequestedGranted) {
                // The listener replies once and then stops listening itself, so each call reports
                // at most one screenshot; the image path is not passed to the caller.
                ScreenShotListenManager.getInstance().setListener(imagePath -> {
                    loadSuccess(mjsMethod, "用户有截屏操作");
                    ScreenShotListenManager.getInstance().stopListen();
                });
                // The listener is installed before listening starts.
                ScreenShotListenManager.getInstance().startListen();
            } else {
                // When permission is denied, only a toast is shown and no reply goes to the
                // caller.
                ToastUtils.showShort("需要媒体和文件权限");
            }
        });
    }

    @Override
    public String methodName() {
        return "openScreenshotNotification";
    }
}
