/*
 * Drives the JS bridge through BridgeHostActivity, whose call runs a named function with a JSON
 * parameter string and returns a Reply holding the callback name and the data object. Replies
 * carry _api_ and _result_, success uses onOk and failure uses onFail, and failures put a
 * localised text in "message". The tests cover a call with no parameter, a missing key, a
 * non-object parameter, an unknown function, the apiManifest listing, and navigate leaving
 * ordinary links to the WebView.
 */
package com.renrirex.feature.sandbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renrirex.feature.sandbox.BridgeHostActivity.Reply;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BSMJSPluginManagerTest {
    private ActivityController<BridgeHostActivity> controller;
    private BridgeHostActivity host;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(BridgeHostActivity.class).setup();
        host = controller.get();
    }

    @After
    public void tearDown() {
        // Later tests must not find this screen as the top activity.
        controller.destroy();
    }

    @Test
    public void pageCallGetsSuccessReplyThroughItsCallback() throws Exception {
        // No param at all: the function runs with no parameters.
        Reply reply = host.call("getNetworkStatus", null);
        assertEquals("onOk", reply.callback);
        assertEquals("getNetworkStatus", reply.data.getString("_api_"));
        assertEquals("success", reply.data.getString("_result_"));
        assertTrue(reply.data.has("networkStatus"));
        // Other links are left to the WebView.
        assertFalse(host.navigate("https://example.com/page.html"));
    }

    @Test
    public void missingKeyBadParamAndUnknownFunctionFail() throws Exception {
        // An empty object lacks phoneNumber, so the message is please_pass_in followed by the key
        // name.
        Reply missing = host.call("callPhone", "{}");
        assertEquals("onFail", missing.callback);
        assertEquals("fail", missing.data.getString("_result_"));
        assertEquals(host.getString(R.string.please_pass_in) + "phoneNumber", missing.data.getString("message"));

        // A JSON array where an object is expected gives params_error.
        Reply bad = host.call("setClipboardData", "[1,2]");
        assertEquals(host.getString(R.string.params_error), bad.data.getString("message"));

        Reply unknown = host.call("noSuchFunction", "{}");
        assertEquals("onFail", unknown.callback);
        // Even an unknown function has its name echoed in _api_.
        assertEquals("noSuchFunction", unknown.data.getString("_api_"));
        assertEquals(host.getString(R.string.fun_not_exist), unknown.data.getString("message"));
    }

    @Test
    public void apiManifestListsTheOtherFunctions() throws Exception {
        // The manifest maps each function name to its localised description.
        JSONObject manifest = host.call("apiManifest", "{}").data.getJSONObject("manifest");
        assertEquals(host.getString(R.string.fun_call_phone), manifest.getString("callPhone"));
        assertTrue(manifest.has("close") && manifest.has("getDataValue") && manifest.has("clearCache"));
        // apiManifest does not list itself.
        assertFalse(manifest.has("apiManifest"));
    }
}
