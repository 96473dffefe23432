package com.renrirex.feature.appstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.renrirex.feature.appstore.ui.home.HomeActivity;
import com.renrirex.feature.appstore.ui.sandbox.html.HtmlBoxActivity;
import com.renrirex.feature.appstore.ui.sandbox.inner.InnerBoxActivity;
import com.renrirex.feature.appstore.utils.dialog.ReLoginDialog;
import com.renrirex.feature.appstore.utils.helper.QuickAuthHelper;
import com.renrirex.feature.appstore.utils.widget.navigation.BottomNavigationBar;
import com.renrirex.feature.common.fragment.CommonFragmentActivity;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.user.UserData;
import com.renrirex.xm.utils.SharePrefUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The start flow as the app runs it from its launcher activity, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * Made fresh for each test in setUp and closed in tearDown, so screens from one test do not
     * stay on top for the next.
     */
    private AppHost host;
    private String server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.useStubServer();
        // StartApp passes System.out here to print each screen it reaches; these tests pass null.
        host = new AppHost(null);
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Button labels are looked up from resources, so taps match whatever text the app shows for
     * the current language.
     */
    private String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    /**
     * Sets the same preference the privacy dialog's agree button leads to, so the next launch
     * skips the dialog, as firstStartAsksForThePrivacyAgreement shows after a restart.
     */
    private void agreed() {
        SharePrefUtils.getInstance().put("agree_privacy_agreement", true);
    }

    /**
     * Precondition for every login test: with the agreement stored, the launcher must end on the
     * login page hosted in InnerBoxActivity.
     */
    private Activity loginPage() {
        agreed();
        Activity top = host.launch();
        assertTrue(top instanceof InnerBoxActivity);
        return top;
    }

    private Activity login(String user) {
        loginPage();
        host.callBridge("login", "{\"user\":\"" + user + "\",\"password\":\"123456\"}");
        return host.top();
    }

    /**
     * Finishes the top screen and settles until none is left, which stands in for closing the app
     * while stored preferences and account data remain for the next launch().
     */
    private void restart() {
        while (host.top() != null) {
            host.top().finish();
            host.settle();
        }
    }

    @Test
    public void firstStartAsksForThePrivacyAgreement() {
        Activity launch = host.launch();
        assertNotNull(host.dialog());
        // Disagreeing finishes the launch screen and leaves nothing on top; the second launch
        // agrees and reaches the login page.
        host.tap(text(R.string.btn_disagree));
        assertTrue(launch.isFinishing());
        assertNull(host.top());

        host.launch();
        host.tap(text(R.string.btn_agree));
        assertTrue(host.top() instanceof InnerBoxActivity);
        assertTrue(host.webView().getUrl().endsWith("/mobile-appstore/www/login.html"));

        restart();
        host.launch();
        assertNull(host.dialog());
        assertTrue(host.top() instanceof InnerBoxActivity);
    }

    @Test
    public void privacyDialogStillAnswersAfterARotation() {
        host.launch();
        // recreate() stands in for a rotation; the tap must still find and answer the dialog in
        // the new instance.
        host.recreate();
        host.tap(text(R.string.btn_agree));
        assertTrue(host.top() instanceof InnerBoxActivity);
    }

    @Test
    public void configFailureShowsTheDialogThatCloses() {
        AppstoreENV.setServeAddress("http://127.0.0.1:1");
        agreed();
        Activity launch = host.launch();
        Dialog dialog = host.dialog();
        assertNotNull(dialog);
        assertTrue(host.describe().contains(text(R.string.get_config_fail)));
        host.tap(text(R.string.btn_config_positive));
        assertTrue(launch.isFinishing());
    }

    @Test
    public void loginThroughThePageLeadsHomeWithTheConfiguredTabs() {
        loginPage();
        // Wrong password first: the page gets a fail reply containing 50002 and the account stays
        // logged out; only the second call reaches home.
        host.callBridge("login", "{\"user\":\"zhangsan\",\"password\":\"000000\"}");
        assertTrue(host.top() instanceof InnerBoxActivity);
        assertTrue(host.lastReply(host.webView()).contains("50002"));
        assertFalse(AccountManager.getLoginStatus());

        host.callBridge("login", "{\"user\":\"zhangsan\",\"password\":\"123456\"}");
        Activity home = host.top();
        assertTrue(home instanceof HomeActivity);
        assertTrue(AccountManager.getLoginStatus());
        BottomNavigationBar bar = home.findViewById(R.id.ac_home_bottom_navi);
        assertEquals(4, bar.getChildCount());
        for (ImageView icon : AppHost.views(bar, ImageView.class)) {
            assertNotNull(icon.getDrawable());
        }
        // In a tab's TextViews, index 0 is the badge (see homeTabBadgesAndTheNativeAppTab) and
        // index 1 the label, here of the third tab.
        assertEquals("Workbench", ((TextView) AppHost.views(bar.getChildAt(2), TextView.class).get(1)).getText().toString());
    }

    @Test
    public void tabsFollowTheUsersRights() {
        Activity home = login("lisi");
        BottomNavigationBar bar = home.findViewById(R.id.ac_home_bottom_navi);
        assertEquals(2, bar.getChildCount());
    }

    @Test
    public void smsCodeLogin() throws Exception {
        loginPage();
        post("/mobile-appstore/sms/send", "{\"mobilePhone\":\"13800000002\"}");
        host.settle();
        host.callBridge("loginByCode", "{\"mobilePhone\":\"13800000002\",\"code\":\"" + AppHost.smsCode("13800000002") + "\"}");
        assertTrue(host.top() instanceof HomeActivity);
        assertEquals("lisi", AccountManager.getUserId());
    }

    @Test
    public void storedSessionIsRefreshedOnTheWayHome() {
        login("zhangsan");
        // Token kept before the restart; the relaunch must reach home with a different token,
        // showing the stored session was refreshed.
        String token = AccountManager.getAccessToken();
        restart();
        assertTrue(host.launch() instanceof HomeActivity);
        assertFalse(token.equals(AccountManager.getAccessToken()));
    }

    private void expireSession() {
        UserData user = AccountManager.getUserData();
        // Expiry is in epoch seconds, so dividing milliseconds by 1000 and subtracting 60 puts it
        // one minute in the past; the saved data then fails at the next launch.
        user.setExpTime((int) (System.currentTimeMillis() / 1000) - 60);
        AccountManager.saveUserData(user);
        restart();
    }

    @Test
    public void expiredTokenGoesToTheLoginPage() {
        login("zhangsan");
        expireSession();
        assertTrue(host.launch() instanceof InnerBoxActivity);
    }

    @Test
    public void gestureLoginFromTheLoginPageRepliesAndGoesHome() {
        login("zhangsan");
        // Gesture login is enabled before the session expires, so after relaunch the login page's
        // loginByBiological call with type "3" opens the gesture screen.
        QuickAuthHelper.setEnableGestureLogin(true);
        QuickAuthHelper.saveLoginGesturePattern("pattern");
        expireSession();
        host.launch();
        // Kept before the bridge call because the top screen changes to the gesture screen and
        // then home, while the reply goes to this page.
        WebView page = host.webView();
        host.callBridge("loginByBiological", "{\"loginType\":\"3\"}");
        Activity gesture = host.top();
        assertTrue(gesture instanceof CommonFragmentActivity);
        // Finishing with RESULT_OK stands in for a correct gesture; the page then gets an _ok
        // reply carrying the new access token.
        gesture.setResult(Activity.RESULT_OK);
        gesture.finish();
        host.settle();
        assertTrue(host.top() instanceof HomeActivity);
        assertTrue(host.lastReply(page).startsWith("javascript:_ok("));
        assertTrue(host.lastReply(page).contains(AccountManager.getAccessToken()));
    }

    @Test
    public void homeTabBadgesAndTheNativeAppTab() {
        Activity home = login("zhangsan");
        BottomNavigationBar bar = home.findViewById(R.id.ac_home_bottom_navi);
        TextView badge = AppHost.views(bar.getChildAt(0), TextView.class).get(0);
        // 150 is above the display limit and shows as "99+"; 0 hides the badge with GONE.
        host.callBridge(host.webView("/tab/home.html"), "setTabBadgeNumber", "{\"badgeNumber\":150}");
        assertEquals("99+", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        host.callBridge(host.webView("/tab/home.html"), "setTabBadgeNumber", "{\"badgeNumber\":0}");
        assertEquals(View.GONE, badge.getVisibility());

        // The third tab is the native-app tab: tapping it starts an ACTION_VIEW for the APK and
        // leaves the pager on page 0.
        bar.getChildAt(2).performClick();
        host.settle();
        assertEquals(Intent.ACTION_VIEW, host.leftTo.getAction());
        assertTrue(host.leftTo.getDataString().endsWith("/www/app/placeholder.apk"));
        assertEquals(0, ((ViewPager2) home.findViewById(R.id.ac_home_view_pager)).getCurrentItem());
    }

    @Test
    public void gestureUnlockAtStart() {
        login("zhangsan");
        // With gesture unlock on and a stored session, the launch itself opens the gesture screen
        // before home.
        QuickAuthHelper.setEnableGestureUnlock(true);
        QuickAuthHelper.saveUnlockGesturePattern("pattern");
        restart();
        Activity gesture = host.launch();
        assertTrue(gesture instanceof CommonFragmentActivity);
        gesture.setResult(Activity.RESULT_OK);
        gesture.finish();
        host.settle();
        assertTrue(host.top() instanceof HomeActivity);
    }

    @Test
    public void invalidTokenInForegroundLogsOut() throws Exception {
        login("zhangsan");
        post("/mobile-appstore/service/S_BE_TM_93", "{\"token\":\"" + AccountManager.getAccessToken() + "\"}");
        host.backgroundAndReturn();
        assertTrue(host.top() instanceof InnerBoxActivity);
        assertFalse(AccountManager.getLoginStatus());
    }

    @Test
    public void logoutFromTheHomePage() {
        login("zhangsan");
        host.callBridge("logout", "{}");
        assertTrue(host.top() instanceof InnerBoxActivity);
        assertFalse(AccountManager.getLoginStatus());
    }

    @Test
    public void languageSwitchFromTheHomePageRenamesTheTabs() {
        login("zhangsan");
        host.callBridge(host.webView("/tab/home.html"), "changeLanguage", "{}");
        // Picking "中文" in the language choice recreates home, and the third tab's label reads
        // "工作台".
        host.tap("中文");
        Activity home = host.top();
        assertTrue(home instanceof HomeActivity);
        BottomNavigationBar bar = home.findViewById(R.id.ac_home_bottom_navi);
        assertEquals("工作台", ((TextView) AppHost.views(bar.getChildAt(2), TextView.class).get(1)).getText().toString());
    }

    @Test
    public void reLoginDialogTakesTheNewPassword() {
        FragmentActivity home = (FragmentActivity) login("zhangsan");
        // Shown on the home screen's fragment manager; settle() lets the dialog appear before
        // host.dialog() looks it up.
        new ReLoginDialog().show(home.getSupportFragmentManager(), "reLogin");
        host.settle();
        Dialog dialog = host.dialog();
        EditText password = dialog.findViewById(R.id.dialog_re_login_et_password);
        password.setText("000000");
        // A wrong password keeps the dialog open; the right one closes it and shows the verified
        // toast.
        host.tap(text(R.string.btn_verify));
        assertTrue(dialog.isShowing());
        password.setText("123456");
        host.tap(text(R.string.btn_verify));
        assertFalse(dialog.isShowing());
        assertEquals(text(R.string.verified_passed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void h5AppOpenedFromHomeShowsItsPageOnceLoaded() throws Exception {
        login("zhangsan");
        // What the home page does: asks for the app's info, then opens the app with it.
        String appInfo = new JSONObject(post("/mobile-appstore/service/S_BE_TM_81", "{\"appCode\":\"h5demo\"}"))
                .getJSONObject("appInfo").toString();
        // The app info from S_BE_TM_81 opens HtmlBoxActivity on demo.html with the loading layout
        // hidden and the title and WebView shown.
        host.callBridge(host.webView("/tab/home.html"), "openApp", appInfo);
        Activity box = host.top();
        assertTrue(box instanceof HtmlBoxActivity);
        assertTrue(host.webView().getUrl().endsWith("/www/apps/demo.html"));
        assertEquals(View.GONE, box.findViewById(R.id.ac_htmL_box_cl_load).getVisibility());
        assertEquals(View.VISIBLE, box.findViewById(R.id.ac_htmL_box_cl_title).getVisibility());
        assertEquals(View.VISIBLE, box.findViewById(R.id.ac_html_box_fl_wv).getVisibility());
        // The page has loaded, so no slow-network prompt follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertNull(host.dialog());
    }

    private String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Checked before reading the body, so a non-200 answer fails the test here with its status
        // code.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
