/*
 * Exercises the sandbox's device functions end to end. Each test calls an API through
 * BridgeHostActivity, which turns the call into an xm-services link, lets the plugin manager
 * handle the navigation and parses the javascript callback the page receives. A fresh host is
 * built before each test and destroyed after it. Most calls finish within call(). A call that
 * waits on a location fix or a permission result uses send() and reply() instead, so the test can
 * supply that event in between.
 */
package com.renrirex.feature.sandbox.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.renrirex.feature.sandbox.BridgeHostActivity;
import com.renrirex.feature.sandbox.BridgeHostActivity.Reply;
import com.renrirex.feature.sandbox.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DeviceFunctionsTest {
    /**
     * Built anew for each test by setUp and destroyed by tearDown.
     */
    private ActivityController<BridgeHostActivity> controller;
    private BridgeHostActivity host;
    private Application app;

    @Before
    public void setUp() {
        // The application, used to grant permissions, read started intents and inspect shared
        // preferences and the cache directory.
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(BridgeHostActivity.class).setup();
        host = controller.get();
    }

    @After
    public void tearDown() {
        // Later tests must not find this screen as the top activity.
        controller.destroy();
    }

    @Test
    public void clipboardRoundTrip() throws Exception {
        // Before anything is set, the read answers with the no-data message.
        assertEquals(host.getString(R.string.no_clipboard_data), host.call("getClipboardData", "{}").data.getString("message"));
        // The text holds an apostrophe and a percent sign, which must survive URL encoding of the
        // param and the escaping inside the quoted reply script.
        Reply set = host.call("setClipboardData", "{\"data\":\"it's 100%\"}");
        assertEquals(host.getString(R.string.clipboard_set_success), set.data.getString("message"));
        assertEquals("it's 100%", host.call("getClipboardData", "{}").data.getString("data"));
    }

    @Test
    public void brightnessSetAndGet() throws Exception {
        // 50 on the page's 0–100 scale is expected as window brightness 127/255, that is 50% of
        // 255 (127.5) rounded down.
        assertEquals("onOk", host.call("setBrightness", "{\"brightnessValue\":50}").callback);
        assertEquals(127 / 255f, host.getWindow().getAttributes().screenBrightness, 0.001f);
        // Reading back gives 127/255 × 100 = 49.8, reported as 49, so the round trip loses a
        // point.
        assertEquals(49, host.call("getBrightness", "{}").data.getInt("brightness"));
        // A value above 100 is refused through the onFail callback.
        assertEquals("onFail", host.call("setBrightness", "{\"brightnessValue\":101}").callback);
    }

    @Test
    public void dataValuesAreKeptPerAppCode() throws Exception {
        // The value is a JSON object and is stored in the shared preferences file named by
        // APP_CODE, which keeps values apart per app code.
        host.call("saveDataValue", "{\"key\":\"cart\",\"value\":{\"n\":2}}");
        assertEquals(2, host.call("getDataValue", "{\"key\":\"cart\"}").data.getJSONObject("cart").getInt("n"));
        assertTrue(app.getSharedPreferences(BridgeHostActivity.APP_CODE, Context.MODE_PRIVATE).contains("cart"));
        // An empty key is refused.
        assertEquals("onFail", host.call("getDataValue", "{\"key\":\"\"}").callback);
    }

    @Test
    public void deviceAndNetworkInfo() throws Exception {
        // Only presence is asserted for version, deviceType and IP; their values are not checked.
        JSONObject info = host.call("getDeviceInfo", "{}").data;
        assertEquals("Android", info.getString("platform"));
        assertEquals(Build.MODEL, info.getString("model"));
        assertEquals(Build.MANUFACTURER, info.getString("manufacturer"));
        assertTrue(info.has("version") && info.has("deviceType") && info.has("IP"));
    }

    @Test
    public void cacheSizeAndClear() throws Exception {
        // A 4096-byte file in the cache directory gives the size something to count and the clear
        // something to remove.
        File file = new File(app.getCacheDir(), "page.js");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        String before = host.call("getCacheSize", "{}").data.getString("cacheSize");
        assertEquals("onOk", host.call("clearCache", "{}").callback);
        assertFalse(file.exists());
        // The reported size must change after clearing; its exact format is not assumed.
        assertNotEquals(before, host.call("getCacheSize", "{}").data.getString("cacheSize"));
    }

    @Test
    public void callPhoneAndMessageToOpenDialerAndSms() throws Exception {
        // Granted first, so the call goes on to start the dialer activity, which the shadow
        // records.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        assertEquals("onOk", host.call("callPhone", "{\"phoneNumber\":\"10086\"}").callback);
        // getNextStartedActivity takes the recorded intents in order, so the read after the second
        // call gets the SMS intent.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals("tel:10086", dial.getDataString());

        assertEquals("onOk", host.call("messageTo", "{\"phoneNumber\":\"10086\",\"messageContent\":\"hi\"}").callback);
        Intent sms = shadowOf(app).getNextStartedActivity();
        // Only the end of the data URI is checked, leaving its scheme open.
        assertTrue(sms.getDataString().endsWith("10086"));
        // The message text travels in the sms_body extra.
        assertEquals("hi", sms.getStringExtra("sms_body"));
    }

    @Test
    public void getLocationConvertsTheFix() throws Exception {
        // An unknown coordinate type is answered with the unsupported message; no permission has
        // been granted at this point.
        assertEquals(host.getString(R.string.unsupported_coordinate_type),
                host.call("getLocation", "{\"type\":\"utm\"}").data.getString("message"));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // send rather than call: the reply comes only when a fix arrives.
        String id = host.send("getLocation", "{\"type\":\"gcj02\"}");
        // There is no reply yet, because the request is waiting on the location manager.
        assertNull(host.reply(id));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Delivers the fix to the registered listeners; idling the main looper lets the reply
        // script run.
        locations.simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        Reply reply = host.reply(id);
        assertEquals("GCJ02", reply.data.getString("type"));
        // GCJ-02 moves a point in Shanghai by a few hundred metres.
        double lat = Double.parseDouble(reply.data.getString("latitude"));
        // The shift must exceed 0.001° of latitude and stay under 0.01°, roughly 110 m to 1.1 km,
        // so an unconverted value fails, and so does a wildly wrong conversion.
        assertTrue(Math.abs(lat - 31.2304) > 0.001 && Math.abs(lat - 31.2304) < 0.01);
        // One fix answers the call; the updates stop.
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void getPictureFailsWhenTheCameraIsDenied() throws Exception {
        // The camera permission is not granted, so the call asks for it; the test reads that
        // request back from the shadow.
        String id = host.send("getPicture", "{\"type\":1}");
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        // Answers the request as denied by passing the same request code and permissions back to
        // the host, as the system would.
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        // The pending call is then failed with the missing-camera message.
        assertEquals(host.getString(R.string.missing_camera_permissions), host.reply(id).data.getString("message"));
    }

    @Test
    public void closeFinishesTheHost() throws Exception {
        // A null param sends the link without a param field.
        assertEquals("onOk", host.call("close", null).callback);
        assertTrue(host.isFinishing());
    }
}
