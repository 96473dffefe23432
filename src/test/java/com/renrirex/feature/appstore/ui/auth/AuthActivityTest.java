/*
 * Checks that a deep link arriving with no session goes to login and that the app it named opens
 * afterwards. The link names its app by appCode. Once home runs AccessAppHelper.skipThirdApp, the
 * app info comes from the fake backend, the sandbox starts with its address, and the third-app
 * flag in shared preferences reads false. Each test creates the backend in setUp and stops it,
 * with all screens, in tearDown.
 */
package com.renrirex.feature.appstore.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.Uri;

import com.renrirex.feature.appstore.Page;
import com.renrirex.feature.appstore.ui.debug.DebugFeatureActivity;
import com.renrirex.feature.appstore.ui.launch.LaunchActivity;
import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.xm.router.entity.AccessApp;
import com.renrirex.xm.utils.SharePrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {
    private Page.Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Page.Backend();
    }

    @After
    public void tearDown() {
        Page.closeAll();
        backend.stop();
    }

    @Test
    public void linkWithoutSessionGoesToLoginThenOpensTheApp() throws Exception {
        backend.replies.put("service/S_BE_TM_81", "{\"__sys__\":{\"status\":1},\"appInfo\":{\"appCode\":\"h5demo\","
                + "\"appName\":\"演示应用\",\"appType\":\"2\",\"appAddress\":\"" + backend.url() + "/demo.html\"}}");
        // Custom-scheme link of the form the auth screen reads: host "auth" with the appCode as a
        // query parameter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.renrirex.baowuecologyandroid://auth?appCode=h5demo"));
        Page.open(AuthActivity.class, link);
        // With no session, the screen started is LaunchActivity.
        assertEquals(LaunchActivity.class.getName(), Page.nextStarted().getComponent().getClassName());

        // After the login, home's start chain opens the app the link asked for.
        DebugFeatureActivity home = Page.open(DebugFeatureActivity.class, null);
        // subscribe() with no handler only runs the chain; the started sandbox intent is what gets
        // checked.
        AccessAppHelper.skipThirdApp(home).subscribe();
        Intent box = Page.nextStarted();
        assertEquals(backend.url() + "/demo.html", ((AccessApp) box.getSerializableExtra("ACCESS_APP")).getAppUrl());
        // The third-app flag has been cleared once the linked app was opened.
        assertFalse(SharePrefUtils.getInstance(AuthActivity.SP_THIRD_AUTH).getBoolean(AuthActivity.IS_FROM_THIRD_APP));
    }
}
