/*
 * Tests two parts of the sandbox web hosting under Robolectric. One is the web client's offline
 * cache: the first request for an app's file returns null, so the WebView loads it itself while a
 * copy is written to app storage, and later requests are answered from that copy. The other is the
 * chrome client's geolocation prompt, which shows a dialog and hands the user's choice to the
 * page's callback. The cache test talks to a Loopback server that counts fetches; the prompt test
 * builds a BridgeHostActivity and presses the dialog's button.
 */
package com.renrirex.feature.sandbox;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.renrirex.xm.Loopback;
import com.renrirex.xm.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class HtmlWebViewClientTest {

    /**
     * Builds a subresource request (not the main frame, no gesture), the kind
     * shouldInterceptRequest sees when a page loads a script.
     */
    private static WebResourceRequest get(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void offlineCacheKeepsTheAppsFilesInAppStorageAndServesThemFromThere() throws Exception {
        Loopback server = new Loopback();
        // Counts server hits, so the test can show that the second request does not go back to the
        // network.
        AtomicInteger fetches = new AtomicInteger();
        server.on("/www/demo/app.js", ex -> {
            fetches.incrementAndGet();
            Loopback.reply(ex, 200, "var a = 1;");
        });
        try {
            HtmlWebViewClient client = new HtmlWebViewClient() {
                @Override
                protected void showMainError(WebView view, int errorCode, String description, String failingUrl) {
                }
            };
            // Turns the cache on for app code "demo"; the served path /www/demo/app.js holds that
            // code, and the copy is expected at demo/app.js under the external path.
            client.setEnableLocalCache(true, "demo");
            WebResourceRequest request = get(server.url("/www/demo/app.js"));
            // The first request is not served from the cache; a null response lets the WebView
            // fetch the file itself.
            assertNull(client.shouldInterceptRequest(null, request));
            File copy = new File(FileUtils.getExternalPath(), "demo/app.js");
            // The copy is written asynchronously, so the test waits until it holds all 10 bytes of
            // "var a = 1;" before reading the fetch count.
            Loopback.await(() -> copy.length() == 10);
            // The count is taken once the copy exists, so the check below measures only what the
            // second request adds.
            int fetched = fetches.get();

            // The second request is answered from the stored copy: the body matches and the fetch
            // count is unchanged.
            WebResourceResponse cached = client.shouldInterceptRequest(null, request);
            assertEquals("var a = 1;", new String(Loopback.read(cached.getData()), UTF_8));
            assertEquals(fetched, fetches.get());
        } finally {
            server.stop();
        }
    }

    @Test
    public void pageAsksForTheLocationAndGetsTheUsersAnswer() {
        // setup() runs create, start and resume, so the host's WebView and its chrome client
        // exist.
        ActivityController<BridgeHostActivity> controller = Robolectric.buildActivity(BridgeHostActivity.class).setup();
        try {
            List<Boolean> answers = new ArrayList<>();
            // Calls the prompt as WebView would when the page asks for its position; the callback
            // records the allow flag.
            shadowOf(controller.get().webView).getWebChromeClient()
                    .onGeolocationPermissionsShowPrompt("https://example.com", (origin, allow, retain) -> answers.add(allow));
            // Nothing is answered before the user picks, so the prompt waits on the dialog rather
            // than replying at once.
            assertTrue(answers.isEmpty());
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Runs posted main-thread work so the button's handler can reach the callback.
            ShadowLooper.idleMainLooper();
            // Exactly one answer arrives, and it is a refusal.
            assertEquals(List.of(false), answers);
        } finally {
            // The screen is destroyed even when an assertion fails.
            controller.destroy();
        }
    }
}
