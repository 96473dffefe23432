/*
 * Builds the notification-permission provider. It requests POST_NOTIFICATIONS only when IM
 * notifications are enabled and the device runs Android 13 or later; on denial it logs and opens
 * the settings launcher.
 */
package com.renrirex.feature.im;

import android.Manifest;
import android.os.Build;

import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.provider.appstore.NotificationPermissionProvider;

public class ModuleProvider {

    public static NotificationPermissionProvider getNotificationPermissionProvider() {
        return launcher -> {
            // When either condition fails, the launcher is never used and nothing is requested.
            if (OpenIMAPI.enableNotification() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                launcher.launch(Manifest.permission.POST_NOTIFICATIONS,
                        () -> XLog.i("NotificationPermissionProvider", "granted"),
                        settingsLauncher -> {
                            XLog.i("NotificationPermissionProvider", "denied");
                            settingsLauncher.launch();
                        });
        };
    }
}
