/*
 * Runs the IM module against a server process started fresh for each test, covering sign-in with
 * the app, notices that become notifications, sign-out with the app, and a start that reuses the
 * cached IM token. It also covers a token renewed after it expires and a sign-in elsewhere that
 * signs the app out. The SDK and the "sp_im" preferences are shared across the JVM. So setUp
 * starts the IM module each time, and tearDown turns notifications off and closes the server,
 * which also signs out.
 */
package com.renrirex.feature.im;

import static com.renrirex.feature.im.StubServerProcess.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.gson.JsonObject;
import com.renrirex.xm.base.BaseApplication;
import com.renrirex.xm.router.lifecycle.AppLifecycle;
import com.renrirex.xm.user.UserData;
import com.renrirex.xm.utils.SharePrefUtils;

import io.openim.android.sdk.OpenIMClient;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class IMInitProviderTest {
    /**
     * Reassigned when a test restarts the server with other data; tearDown closes whichever
     * instance is current.
     */
    private StubServerProcess server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new StubServerProcess();
        app = RuntimeEnvironment.getApplication();
        // Starting the IM module after the server exists points its IM address at that server.
        server.startIm();
    }

    @After
    public void tearDown() {
        // The notification switch outlives the test, so it is turned off before the next one.
        OpenIMAPI.enableNotification(false);
        server.close();
    }

    @Test
    public void imSignsInAfterTheAppNotifiesNewNoticesAndSignsOutWithTheApp() throws Exception {
        server.imLogin("zhangsan");
        assertEquals(OpenIMClient.LOGGED_IN, OpenIMClient.getInstance().getLoginStatus());
        // A successful IM sign-in caches its token under "openImToken".
        assertFalse(SharePrefUtils.getInstance("sp_im").getString("openImToken").isEmpty());

        OpenIMAPI.enableNotification(true);
        // Without this permission a notice could not be posted as a notification.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        server.notice("im_zhangsan", "sysnotice", "停电通知", "今晚22点检修", "");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notice travels from the server to the SDK on other threads, so the looper is pumped
        // until it shows up.
        waitFor(() -> shadowOf(nm).size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("停电通知", shadowOf(n).getContentTitle());
        assertEquals("今晚22点检修", shadowOf(n).getContentText());
        // The small icon must be the module's own notification drawable.
        assertEquals(R.drawable.icon_notification, n.getSmallIcon().getResId());

        // Signing out of the app also signs the IM out and clears the cached token.
        AppLifecycle.getInstance().logout();
        waitFor(() -> OpenIMClient.getInstance().getLoginStatus() != OpenIMClient.LOGGED_IN);
        assertEquals("", SharePrefUtils.getInstance("sp_im").getString("openImToken"));
    }

    @Test
    public void aStartWithTheSessionKeptSignsInWithTheCachedToken() throws Exception {
        server.imLogin("zhangsan");
        String token = SharePrefUtils.getInstance("sp_im").getString("openImToken");
        // A new start: the SDK is signed out, the app's session and the cached IM token are kept.
        StubServerProcess.sdkLogout();

        // With the token still cached, starting without a fresh app login signs the IM in again;
        // the token stays the same.
        AppLifecycle.getInstance().noLogin();
        waitFor(() -> OpenIMClient.getInstance().getLoginStatus() == OpenIMClient.LOGGED_IN);
        assertEquals(token, SharePrefUtils.getInstance("sp_im").getString("openImToken"));
    }

    @Test
    public void anExpiredTokenIsRenewedAndSignedInAgain() throws Exception {
        server.close();
        File data = File.createTempFile("data", ".json");
        data.deleteOnExit();
        // Copies the server's data with tokenSeconds cut from 86400 to 2, so the token expires
        // well within waitFor's 10 seconds.
        Files.writeString(data.toPath(), Files.readString(Path.of("stubs/server/data.json"))
                .replace("\"tokenSeconds\": 86400", "\"tokenSeconds\": 2"));
        // The first server was closed above; the new one is started from the edited copy.
        server = new StubServerProcess(data.getPath());
        server.startIm();
        server.imLogin("zhangsan");
        String first = SharePrefUtils.getInstance("sp_im").getString("openImToken");

        // Passes only once the cached token has changed and the SDK is signed in again with it.
        waitFor(() -> !first.equals(SharePrefUtils.getInstance("sp_im").getString("openImToken"))
                && OpenIMClient.getInstance().getLoginStatus() == OpenIMClient.LOGGED_IN);
    }

    @Test
    public void aSignInElsewhereSignsTheAppOut() throws Exception {
        UserData user = server.imLogin("zhangsan");
        // Kicks within 5 s of the login are ignored (IMEvent's protect window).
        Thread.sleep(5200);
        JsonObject other = new JsonObject();
        other.addProperty("token", user.getAccessToken());
        // The current app token with another platform value, sent to the server as a sign-in from
        // elsewhere.
        other.addProperty("platform", 2);
        other.addProperty("openImToken", "");
        // The test expects code 10013 back before it checks the app's side.
        assertEquals(10013, server.post("/mobile-appstore/service/S_BE_TM_01", other).get("code").getAsInt());

        // The kick reaches the app on other threads; the toast is the first sign it was handled.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.account_signed_in_on_another_device), ShadowToast.getTextOfLatestToast());
        assertEquals(OpenIMClient.LOGGED_OUT, OpenIMClient.getInstance().getLoginStatus());
        assertEquals("", SharePrefUtils.getInstance("sp_im").getString("openImToken"));
    }
}
