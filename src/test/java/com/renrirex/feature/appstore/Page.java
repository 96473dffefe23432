package com.renrirex.feature.appstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renrirex.feature.sandbox.BridgeHostActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test helpers: a page's bridge calls in a screen's WebView, and a loopback backend under the app's context path.
 */
public final class Page {
    private static int invokeId;
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private Page() {
    }

    /** Builds and shows the screen, as Android starts it; closeAll() destroys it. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Destroys the screens the test opened, so that later tests do not navigate from them. */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException finished) {
                controller.destroy();
            }
        }
        opened.clear();
    }

    /** The first WebView in the activity's views. */
    public static WebView webView(Activity activity) {
        return find(activity.getWindow().getDecorView());
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page navigates to the bridge link of api with param; returns the reply the page got ("ok:"/"fail:" + JSON), or null. */
    public static String call(WebView webView, String api, String param) throws Exception {
        String id = String.valueOf(++invokeId);
        String url = "xm-services://?apiName=" + api + "&success=ok&fail=fail&invokeID=" + id + "&param="
                + URLEncoder.encode(param, "UTF-8");
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, BridgeHostActivity.request(url));
        ShadowLooper.idleMainLooper();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        return script != null && script.contains("('" + id + "','") ? reply(webView) : null;
    }

    /** The last reply the page got: "ok:" or "fail:" and the JSON. */
    public static String reply(WebView webView) throws Exception {
        ShadowLooper.idleMainLooper();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        if (script == null) {
            return null;
        }
        // javascript:<cb>('<id>','<escaped JSON>')
        String cb = script.substring("javascript:".length(), script.indexOf('('));
        String json = script.substring(script.indexOf("','") + 3, script.length() - 2)
                .replace("\\'", "'").replace("\\\\", "\\");
        return cb + ":" + new JSONObject(json).toString().replace("\\/", "/");
    }

    /** The next activity the app started (waits for it), or null. */
    public static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The last reply, or "" while there is none. */
    public static String replySafe(WebView webView) {
        try {
            String reply = reply(webView);
            return reply == null ? "" : reply;
        } catch (Exception e) {
            return "";
        }
    }

    /** Lets the main thread and the HTTP threads run until done (5 s at most). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * A loopback backend under the app's context path, made the app's server address: replies by path below the
     * context ("service/S_BE_TM_81"), the requests it got as "path body".
     */
    public static class Backend {
        public final Map<String, String> replies = new ConcurrentHashMap<>();
        public final List<String> requests = new CopyOnWriteArrayList<>();
        private final HttpServer server;

        public Backend() throws IOException {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", ex -> {
                String body;
                try (InputStream in = ex.getRequestBody()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                String path = ex.getRequestURI().getPath().replaceFirst("^/mobile-appstore/", "");
                requests.add(path + " " + body);
                byte[] out = replies.getOrDefault(path, "{}").getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().add("Content-Type", "application/json");
                ex.sendResponseHeaders(200, out.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
            });
            server.start();
            AppstoreENV.setServeAddress(url());
        }

        public String url() {
            return "http://127.0.0.1:" + server.getAddress().getPort();
        }

        /** The first request to the path, or null. */
        public String request(String path) {
            for (String r : requests) {
                if (r.startsWith(path + " ")) {
                    return r;
                }
            }
            return null;
        }

        public void stop() {
            server.stop(0);
        }
    }
}
