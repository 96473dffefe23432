/*
 * Runs under BaseApplication so the app registers its routes, and waits until TheRouter's route
 * map is initialised. It then opens the sandbox for an app whose code is demo. The started
 * activity must be the HTML sandbox activity, and its ACCESS_APP extra must carry the same app
 * code.
 */
package com.renrirex.xm.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renrirex.xm.Loopback;
import com.renrirex.xm.base.BaseApplication;
import com.renrirex.xm.router.entity.AccessApp;
import com.therouter.router.RouteMapKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class XmRouterTest {

    @Test
    public void openSandboxStartsTheRegisteredRouteWithTheApp() {
        Loopback.await(RouteMapKt::getInitedRouteMap);
        AccessApp app = new AccessApp();
        app.setAppCode("demo");

        XmRouter.openSandbox(app);
        // Polling uses peek, which leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        Loopback.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.renrirex.feature.appstore.ui.sandbox.html.HtmlBoxActivity", intent.getComponent().getClassName());
        assertEquals("demo", ((AccessApp) intent.getSerializableExtra("ACCESS_APP")).getAppCode());
    }
}
