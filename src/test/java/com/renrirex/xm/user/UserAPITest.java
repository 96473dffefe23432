/*
 * Drives UserAPI against a local Loopback HTTP server that fakes two account endpoints. S_BE_TM_92
 * logs in when the password is secret, and S_BE_TM_93 swaps token t1 for t2. Before each test the
 * routes are registered and UserENV and HttpManager are pointed at the server, which is stopped
 * afterwards. Calls complete asynchronously, so each one waits until its CasCallback records a
 * user or a failure code. A router interceptor counts UserChangeProvider invocations to show when
 * a login reports a different user.
 */
package com.renrirex.xm.user;

import static com.renrirex.xm.Loopback.await;
import static com.renrirex.xm.Loopback.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.renrirex.xm.Loopback;
import com.renrirex.xm.http.HttpManager;
import com.renrirex.xm.router.provider.user.UserChangeProvider;
import com.renrirex.xm.user.entity.LoginRequest;
import com.therouter.TheRouter;
import com.therouter.inject.Interceptor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class UserAPITest {
    /**
     * Raised by one each time the app invokes the UserChangeProvider that the interceptor below
     * hands out.
     */
    private final AtomicInteger userChanges = new AtomicInteger();
    private Loopback server;

    @Before
    public void start() throws Exception {
        TheRouter.getRouterInject().addInterceptor(new Interceptor() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T interception(Class<T> service, Object... params) {
                // Only UserChangeProvider is intercepted; the method reference fills its single
                // abstract method, so each call from the app adds one to userChanges.
                return service == UserChangeProvider.class ? (T) (UserChangeProvider) userChanges::incrementAndGet : null;
            }
        });
        server = new Loopback();
        server.on("/mobile-appstore/service/S_BE_TM_92", ex -> {
            JSONObject q = json(Loopback.read(ex.getRequestBody()));
            // The reply echoes the userId the request carried. The first test logs in as W012345
            // yet expects D12345, which shows the request carried D12345. expTime is in seconds,
            // as the refresh test compares it with currentTimeMillis / 1000.
            String r = "secret".equals(q.optString("password"))
                    ? "{\"code\":1,\"userId\":\"" + q.optString("userId") + "\",\"userName\":\"N\",\"token\":\"t1\",\"expTime\":2000000000}"
                    : "{\"code\":50002,\"message\":\"wrong password\"}";
            reply(ex, 200, r);
        });
        server.on("/mobile-appstore/service/S_BE_TM_93", ex -> {
            JSONObject q = json(Loopback.read(ex.getRequestBody()));
            // Only token t1 can be refreshed; any other token gets code 50006.
            reply(ex, 200, "t1".equals(q.optString("token"))
                    ? "{\"code\":1,\"token\":\"t2\",\"expTime\":2000000001}" : "{\"code\":50006,\"message\":\"expired\"}");
        });
        // The service path prefix matches the route paths above, and the HTTP base is the server's
        // URL, so UserAPI's requests reach these handlers.
        UserENV.initService("/mobile-appstore");
        HttpManager.init(server.url(""));
    }

    @After
    public void stop() {
        server.stop();
    }

    private static JSONObject json(byte[] bytes) {
        try {
            return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Records whichever callback fires. code is an Integer so that null can mean fail has not run
     * yet, which the wait conditions rely on.
     */
    private static class Result implements UserAPI.CasCallback {
        UserData user;
        Integer code;
        String message;

        @Override
        public void success(UserData userData) {
            user = userData;
        }

        @Override
        public void fail(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    private static Result login(String user, String password) {
        Result result = new Result();
        UserAPI.login(new LoginRequest(user, password), result);
        // Returns once either callback has run, since login answers asynchronously.
        await(() -> result.user != null || result.code != null);
        return result;
    }

    @Test
    public void loginSavesUserSetsBothFlagsAndReportsAChangedUser() {
        // A different user is stored first, so the login below counts as a change of user and the
        // provider must be invoked exactly once.
        UserData previous = new UserData();
        previous.setUserId("alice");
        AccountManager.saveUserData(previous);

        Result result = login("W012345", "secret");
        assertEquals("D12345", result.user.getUserId());
        // loginSuccess is called explicitly before the token, the cached user and both login flags
        // are checked.
        UserAPI.loginSuccess(result.user);
        assertEquals("t1", AccountManager.getAccessToken());
        assertEquals("D12345", AccountManager.loadUserDataFromCache().getUserId());
        assertTrue(UserAPI.getLoginStatus() && AccountManager.getLoginStatus());
        assertEquals(1, userChanges.get());

        UserAPI.clearLogin();
        assertFalse(UserAPI.getLoginStatus() || AccountManager.getLoginStatus());
        // This login is for D12345, the user already saved. Without loginSuccess, the count must
        // stay at one.
        login("D12345", "secret");
        assertEquals("same user again", 1, userChanges.get());
    }

    @Test
    public void wrongPasswordFailsWithTheServerCode() {
        // The password nope takes the server's failure branch, so the server's code and message
        // must reach fail unchanged.
        Result result = login("bob", "nope");
        assertNull(result.user);
        assertEquals(Integer.valueOf(50002), result.code);
        assertEquals("wrong password", result.message);
    }

    @Test
    public void loginFailTipShowsADialogForAccountCodesElseAToast() {
        Activity activity = Robolectric.buildActivity(ThemedActivity.class).setup().get();
        // LOGIN_NO_PERMISSION is an account code and must show a dialog; LOGIN_PWD_ERROR below
        // must show only a toast with the given text.
        UserAPI.loginFailTip(activity, UserAPI.LOGIN_NO_PERMISSION, "no permission");
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        UserAPI.loginFailTip(activity, UserAPI.LOGIN_PWD_ERROR, "wrong password");
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshReplacesTheTokenAndExpiryFollowsExpTime() {
        UserData user = new UserData();
        user.setUserId("bob");
        user.setAccessToken("t1");
        Result result = new Result();
        // refresh sends t1 and receives t2. The new token must be stored in AccountManager without
        // a call to loginSuccess, and expiry 2000000001 s lies ahead, so the token is not expired.
        UserAPI.refresh(user, result);
        await(() -> result.user != null || result.code != null);
        assertEquals("t2", AccountManager.getAccessToken());
        assertFalse(AccountManager.isTokenExpired());

        // Sets expTime one second before now, in seconds since the epoch: if now is 1000, it
        // becomes 999. Saving it must make isTokenExpired true.
        user.setExpTime((int) (System.currentTimeMillis() / 1000) - 1);
        AccountManager.saveUserData(user);
        assertTrue(AccountManager.isTokenExpired());

        Result expired = new Result();
        UserAPI.refresh(user, expired);
        await(() -> expired.user != null || expired.code != null);
        // The server rejects every token except t1, so code 50006 shows the second refresh no
        // longer sends t1, which the first refresh replaced.
        assertEquals(Integer.valueOf(50006), expired.code);
    }

    public static class ThemedActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it is in force when the activity and the
            // dialog built on it are created.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }
}
