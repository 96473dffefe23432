package com.renrirex.xm.router.provider.appstore;

import com.renrirex.xm.launcher.RequestPermissionLauncher;

/**
 * Asks for the notification permission from the home screen.
 */
public interface NotificationPermissionProvider {
    void requestPermission(RequestPermissionLauncher launcher);
}
