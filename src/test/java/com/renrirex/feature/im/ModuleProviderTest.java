/*
 * Checks that the NotificationPermissionProvider from the router asks for POST_NOTIFICATIONS only
 * after OpenIMAPI notifications are turned on. It uses a resumed FragmentActivity and a
 * RequestPermissionLauncher built on it.
 */
package com.renrirex.feature.im;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.xm.base.BaseApplication;
import com.renrirex.xm.launcher.RequestPermissionLauncher;
import com.renrirex.xm.router.provider.appstore.NotificationPermissionProvider;
import com.therouter.TheRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ModuleProviderTest {

    @Test
    public void homeAsksForTheNotificationPermissionOnlyWhenNotificationsAreOn() {
        // What TheRouter.init does at start: register the service providers.
        a.TheRouterServiceProvideInjecter.trojan();
        // Only resolvable after the registration call above.
        NotificationPermissionProvider provider = TheRouter.get(NotificationPermissionProvider.class);
        OpenIMAPI.enableNotification(false);
        // Only created here; the launcher is built before the activity is started and resumed.
        ActivityController<FragmentActivity> home = Robolectric.buildActivity(FragmentActivity.class).create();
        // The same launcher is used for both requests; only the notification switch changes
        // between them.
        RequestPermissionLauncher launcher = new RequestPermissionLauncher(home.get());
        home.start().resume();
        try {
            provider.requestPermission(launcher);
            // With notifications off, no permission request reaches the activity.
            assertNull(shadowOf(home.get()).getLastRequestedPermission());

            OpenIMAPI.enableNotification(true);
            // With notifications on, the request asks for POST_NOTIFICATIONS alone.
            provider.requestPermission(launcher);
            assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    shadowOf(home.get()).getLastRequestedPermission().requestedPermissions);
        } finally {
            // Runs even when an assertion fails, so the shared notification switch and the
            // activity do not carry into other tests.
            OpenIMAPI.enableNotification(false);
            home.get().finish();
        }
    }
}
