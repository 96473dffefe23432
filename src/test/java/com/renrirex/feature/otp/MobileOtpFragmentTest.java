/*
 * Tests the mobile OTP page end to end under Robolectric. A loopback HTTP server answers the OTP
 * key request, and the page is opened through AccessAppHelper the way the app list does. The six
 * wheel views must then show the code derived from minute, user id and key. setUp points
 * HttpManager at the local server and stores user "zhangsan"; otpReply decides what the key
 * endpoint returns, so a test can change it before open(). OTPUtil's static NTP host list and
 * clock offset are restored in tearDown because tests rewrite them. The SNTP tests use a local
 * SntpAnswerer or a closed UDP port to cover calibration success, failure and leaving mid-request.
 */
package com.renrirex.feature.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.baowuecologyandroid.utils.Constants;
import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.feature.common.fragment.CommonFragmentActivity;
import com.renrirex.feature.otp.utils.OTPUtil;
import com.renrirex.feature.otp.widget.wheel.WheelView;
import com.renrirex.xm.http.HttpManager;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.user.UserData;
import com.renrirex.xm.router.entity.AccessApp;
import com.renrirex.xm.user.UserENV;
import com.sun.net.httpserver.HttpServer;
import com.therouter.router.RouteMapKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import sntp.SntpAnswerer;

@RunWith(RobolectricTestRunner.class)
public class MobileOtpFragmentTest {

    /**
     * The key returned by the stub server is also fed into expectedCode, so the test computes the
     * same code as the page.
     */
    private static final String KEY = "K7Q2M9XA";
    /**
     * One wheel per digit, in display order; shownCode concatenates their current items.
     */
    private static final int[] WHEELS = {R.id.fm_mobile_otp_wheel_view1, R.id.fm_mobile_otp_wheel_view2,
            R.id.fm_mobile_otp_wheel_view3, R.id.fm_mobile_otp_wheel_view4, R.id.fm_mobile_otp_wheel_view5,
            R.id.fm_mobile_otp_wheel_view6};

    private HttpServer server;
    /**
     * The copy is taken at construction, before any test clears the shared static list, and
     * tearDown restores it.
     */
    private final List<String> hosts = new ArrayList<>(OTPUtil.NTP_SERVICES);
    private ActivityController<CommonFragmentActivity> controller;
    private ActivityController<FragmentActivity> from;
    private String otpReply;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the actual port is read back when HttpManager
        // is initialised.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            // Only a path ending in /service/S_BE_TM_94 gets otpReply; every other request gets
            // {"code":0}.
            boolean otp = ex.getRequestURI().getPath().endsWith("/service/S_BE_TM_94");
            byte[] body = (otp ? otpReply : "{\"code\":0}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            // Closing the exchange ends the response; the body length was already declared in the
            // headers.
            ex.close();
        });
        server.start();
        // This is set before any request is made, since requests come only from open(), which a
        // test may call after overriding it.
        otpReply = "{\"code\":1,\"otpKey\":\"" + KEY + "\"}";
        UserENV.initService("/mobile-appstore");
        HttpManager.init("http://127.0.0.1:" + server.getAddress().getPort());
        UserData user = new UserData();
        user.setUserId("zhangsan");
        AccountManager.saveUserData(user);
        // An offset of 0 makes getCurrentTime follow the system clock until a test moves it.
        OTPUtil.setDiffTime(0);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Both controllers are set only when open() ran; both activities finish their
            // lifecycle so nothing lingers into the next test.
            controller.pause().stop().destroy();
            from.pause().stop().destroy();
        }
        server.stop(0);
        // The host list and offset are static and changed by tests, so both are put back here.
        OTPUtil.NTP_SERVICES.clear();
        OTPUtil.NTP_SERVICES.addAll(hosts);
        OTPUtil.setDiffTime(0);
    }

    /**
     * openApp starts an activity; the intent it started is read from the application and set up as
     * the CommonFragmentActivity under test.
     */
    private FragmentActivity open() {
        // what TheRouter.init does when the app starts
        a.TheRouterServiceProvideInjecter.trojan();
        // Besides the injection, the default route map is loaded and marked as initialised so
        // openApp can resolve the OTP route.
        a.TheRouterServiceProvideInjecter.initDefaultRouteMap();
        RouteMapKt.setInitedRouteMap(true);
        AccessApp app = new AccessApp();
        app.setAppCode(Constants.OTP_MODULE_NAME);
        // opened from a page of the app, as the home page's app list does
        from = Robolectric.buildActivity(FragmentActivity.class).setup();
        AccessAppHelper.openApp(from.get(), app, () -> { });
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(CommonFragmentActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * The hash input is the minute number, the user id and the key concatenated in that order,
     * e.g. minute 29000000 gives "29000000zhangsanK7Q2M9XA", and genPassword turns the hash into
     * the digit string.
     */
    private static String expectedCode(long minute) throws Exception {
        return OTPUtil.genPassword(OTPUtil.genHash(minute + "zhangsan" + KEY));
    }

    private static String shownCode(FragmentActivity activity) {
        StringBuilder code = new StringBuilder();
        for (int id : WHEELS) {
            code.append(((WheelView) activity.findViewById(id)).getCurrentItem());
        }
        return code.toString();
    }

    /**
     * Each round runs the main looper 100 ms forward so posted UI work executes, checks the
     * condition, then sleeps 30 ms so background threads can progress; on timeout it returns false
     * instead of failing.
     */
    private static boolean await(long millis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(30);
        }
        return false;
    }

    /**
     * Checked exceptions are wrapped so the check fits a BooleanSupplier.
     */
    private static boolean showsCodeOf(FragmentActivity activity, long minute) {
        try {
            return shownCode(activity).equals(expectedCode(minute));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void showsTheCodeOfKeyUserAndMinuteAndChangesAtTheMinute() throws Exception {
        FragmentActivity activity = open();
        assertTrue(await(5000, () -> showsCodeOf(activity, OTPUtil.getCurrentTime())));

        // The clock is moved to second 58.5; back on the page the code is that minute's, then the next one's.
        OTPUtil.setDiffTime(58_500 - System.currentTimeMillis() % 60_000);
        long minute = OTPUtil.getCurrentTime();
        // The assert right after expects the code for the moved clock to be shown already on
        // resume, without waiting.
        controller.pause().resume();
        assertEquals(expectedCode(minute), shownCode(activity));
        // About 1.5 s later the minute turns, and the next minute's code must appear within the 5
        // s wait.
        assertTrue(await(5000, () -> showsCodeOf(activity, minute + 1)));
    }

    @Test
    public void noKeyClosesThePage() throws Exception {
        // A reply with code 0 and no otpKey must lead to a dialog showing the otp_init_error
        // string.
        otpReply = "{\"code\":0,\"message\":\"未开通手机令牌\"}";
        FragmentActivity activity = open();
        assertTrue(await(5000, () -> ShadowDialog.getLatestDialog() != null));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.otp_init_error),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming the dialog must finish the page; idle runs the work the click posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adjustTimeTakesTheSntpClock() throws Exception {
        // The test later expects the OTP clock to be about 60 minutes ahead, matching the
        // 3,600,000 ms passed here.
        try (SntpAnswerer answerer = new SntpAnswerer(0, 3_600_000)) {
            OTPUtil.NTP_SERVICES.clear();
            // Only the local answerer is in the list, so it is the only host that can be queried.
            OTPUtil.NTP_SERVICES.add(answerer.getHost());
            FragmentActivity activity = open();
            View adjust = activity.findViewById(R.id.fm_mobile_otp_tv_adjust_time);
            adjust.performClick();
            // The test waits for the button to be enabled again, which marks the end of
            // calibration.
            assertTrue(await(5000, adjust::isEnabled));
            assertEquals(activity.getString(R.string.calibration_success), ShadowToast.getTextOfLatestToast());
            // getCurrentTime counts minutes, so this difference is the offset in minutes; the 59
            // to 61 window allows for minute boundaries and round-trip time.
            long hours = OTPUtil.getCurrentTime() - System.currentTimeMillis() / 60_000;
            assertTrue(hours >= 59 && hours <= 61);
        }
    }

    @Test
    public void leavingBeforeTheSntpAnswerIsNoCrash() throws Exception {
        try (SntpAnswerer answerer = new SntpAnswerer(0, 3_600_000)) {
            OTPUtil.NTP_SERVICES.clear();
            OTPUtil.NTP_SERVICES.add(answerer.getHost());
            open().findViewById(R.id.fm_mobile_otp_tv_adjust_time).performClick();
            // The page and its opener are destroyed while the request may still be running; the
            // late answer must not crash anything.
            controller.pause().stop().destroy();
            controller = null;
            from.pause().stop().destroy();
            // The offset must still be applied after the page is gone.
            assertTrue(await(5000, () -> OTPUtil.getCurrentTime() - System.currentTimeMillis() / 60_000 >= 59));
            // A short pause followed by idle lets any UI work posted by the late answer run inside
            // the test.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void adjustTimeWithNoAnswerGivesTheButtonBack() throws Exception {
        int closedPort;
        // Binding to port 0 and then closing the socket yields a loopback port where nothing
        // listens, so the request gets no answer.
        try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        OTPUtil.NTP_SERVICES.clear();
        OTPUtil.NTP_SERVICES.add("127.0.0.1:" + closedPort);
        FragmentActivity activity = open();
        View adjust = activity.findViewById(R.id.fm_mobile_otp_tv_adjust_time);
        adjust.performClick();
        // The longer 15 s wait allows for the client's timeout before failure is reported.
        assertTrue(await(15000, adjust::isEnabled));
        assertEquals(activity.getString(R.string.calibration_fail), ShadowToast.getTextOfLatestToast());
    }
}
