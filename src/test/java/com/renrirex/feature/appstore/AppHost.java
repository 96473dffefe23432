package com.renrirex.feature.appstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.renrirex.feature.im.StubServerProcess;
import com.renrirex.feature.sandbox.BridgeHostActivity;
import com.renrirex.xm.http.HttpManager;
import com.renrirex.xm.router.lifecycle.AppLifecycle;
import com.renrirex.xm.router.lifecycle.InitContentProvider;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


/**
 * The host's part under Robolectric: starts the launcher activity from the manifest, lets the main
 * looper and the clock run, opens each activity the app starts and closes each one it finishes,
 * reports page loads of web views, and describes the screen in front (activity or dialog).
 */
public class AppHost {

    private static final Pattern SMS = Pattern.compile("\\[sms\\] code for (\\S+): (\\d+)");
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    private static String stubUrl;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final PrintStream out;
    private String lastScreen = "";
    private CharSequence lastToast;
    private final Map<WebView, String> loaded = new WeakHashMap<>();
    /** The last intent the app started for another app (browser, dialer...). */
    public Intent leftTo;

    public AppHost(PrintStream out) {
        this.out = out;
        installProviders();
    }

    /**
     * Android creates the manifest's content providers before the Application's onCreate, which
     * runs the module-init hooks they register; Robolectric creates none. So the modules' start
     * providers are created here, and the hooks run.
     */
    private void installProviders() {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo p : info.providers) {
                Class<?> cls = Class.forName(p.name);
                if (InitContentProvider.class.isAssignableFrom(cls)) {
                    Robolectric.buildContentProvider(cls.asSubclass(ContentProvider.class)).create(p);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        AppLifecycle.getInstance().initModules(app);
    }

    /**
     * Starts the backend stand-in (stubs/server, in a JVM of its own on a free loopback port) once,
     * and points the app at it the way the app's own server setting does.
     */
    public static String useStubServer() throws Exception {
        if (stubUrl == null) {
            int port;
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
            }
            stubUrl = startStubServer(port);
        }
        AppstoreENV.setServeAddress(stubUrl);
        return stubUrl;
    }

    /** The stand-in with stubs/server/data.json; the SMS codes it prints are kept. */
    static String startStubServer(int port) throws Exception {
        Process process = StubServerProcess.launch(port, "stubs/server/data.json", line -> {
            Matcher m = SMS.matcher(line);
            if (m.find()) {
                SMS_CODES.put(m.group(1), m.group(2));
            }
        });
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        return "http://127.0.0.1:" + port;
    }

    /** The last SMS code the stand-in sent to a phone (it prints what a phone would receive). */
    public static String smsCode(String phone) {
        return SMS_CODES.get(phone);
    }

    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(intent);
        settle();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The dialog in front of the top activity, if one is showing. */
    public Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return null;
        }
        Context c = d.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c == top() ? d : null;
    }

    /** Runs the app until nothing changes for a while: looper tasks, delays, started and finished activities. */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 20000;
        while (System.currentTimeMillis() - quietSince < 800 && System.currentTimeMillis() < deadline) {
            boolean changed = step();
            String screen = describe();
            if (!screen.equals(lastScreen)) {
                lastScreen = screen;
                if (out != null && !screen.isEmpty()) {
                    out.println(screen);
                }
                changed = true;
            }
            if (changed || networkBusy()) {
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A request of the app's HTTP layer is under way (its replies come back on the main looper). */
    private static boolean networkBusy() {
        try {
            HttpManager http = HttpManager.getInstance();
            for (String name : new String[]{"okHttpClient", "downloadClient"}) {
                Field f = HttpManager.class.getDeclaredField(name);
                f.setAccessible(true);
                if (((OkHttpClient) f.get(http)).dispatcher().runningCallsCount() > 0) {
                    return true;
                }
            }
            return false;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean step() {
        boolean changed = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            open(next);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing() || c.get().isDestroyed()) {
                stack.remove(i);
                boolean wasTop = i == stack.size();
                if (wasTop && !c.get().isDestroyed()) {
                    c.pause();
                }
                if (wasTop && i > 0) {
                    stack.get(i - 1).restart().resume();
                    deliverResult(c.get(), stack.get(i - 1).get());
                }
                if (wasTop && !c.get().isDestroyed()) {
                    c.stop();
                }
                if (!c.get().isDestroyed()) {
                    c.destroy();
                }
                changed = true;
            }
        }
        for (ActivityController<? extends Activity> c : stack) {
            for (WebView web : views(c.get().getWindow().getDecorView(), WebView.class)) {
                changed |= finishLoad(web);
            }
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            if (out != null) {
                out.println("   toast: " + toast);
            }
        }
        return changed;
    }

    /** A finished activity's result goes to the one below, when that one started it for a result. */
    private void deliverResult(Activity finished, Activity caller) {
        try {
            shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        } catch (RuntimeException notStartedForResult) {
            // started without asking for a result
        }
    }

    /**
     * A web view's page has loaded once its URL was requested: its client hears that the page
     * started and finished, once per URL, as a device's web engine would tell it.
     */
    private boolean finishLoad(WebView web) {
        String url = shadowOf(web).getLastLoadedUrl();
        if (url == null || url.startsWith("javascript:") || url.equals(loaded.get(web))) {
            return false;
        }
        loaded.put(web, url);
        WebViewClient client = web.getWebViewClient();
        if (client != null) {
            client.onPageStarted(web, url, null);
            client.onPageFinished(web, url);
        }
        return true;
    }

    private void open(Intent intent) {
        if (intent.getComponent() == null) {
            leftTo = intent;
            if (out != null) {
                out.println("   leaves the app: " + intent);
            }
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        if (below != null) {
            below.stop();
        }
    }

    /** Recreates the top activity, as a rotation does. */
    public void recreate() {
        stack.get(stack.size() - 1).recreate();
        settle();
    }

    /** Sends the app to the background and back, as the home key and the launcher would. */
    public void backgroundAndReturn() {
        ActivityController<? extends Activity> c = stack.get(stack.size() - 1);
        c.pause().stop();
        settle();
        c.restart().resume();
        settle();
    }

    /** Closes every activity still open, top first, as when the process ends. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (!a.isDestroyed()) {
                if (i == stack.size() - 1) {
                    stack.get(i).pause();
                }
                stack.get(i).stop().destroy();
            }
        }
        stack.clear();
    }

    /** Taps the visible view in front (dialog first) whose text is the given one. */
    public void tap(String text) {
        Dialog d = dialog();
        View root = d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
        for (TextView v : views(root, TextView.class)) {
            if (v.isShown() && text.contentEquals(v.getText())) {
                v.performClick();
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("no \"" + text + "\" on " + describe());
    }

    /** What a page in the top activity's web view does to call the app: navigate to an xm-services link. */
    public void callBridge(String api, String paramJson) {
        callBridge(webView(), api, paramJson);
    }

    public void callBridge(WebView web, String api, String paramJson) {
        String url = "xm-services://?apiName=" + api + "&success=_ok&fail=_fail&invokeID=1&param=" + Uri.encode(paramJson);
        web.getWebViewClient().shouldOverrideUrlLoading(web, BridgeHostActivity.request(url));
        settle();
    }

    public WebView webView() {
        return webView("");
    }

    /** The top activity's web view whose address ends so. */
    public WebView webView(String urlEnd) {
        for (WebView web : views(top().getWindow().getDecorView(), WebView.class)) {
            if (web.getUrl() != null && web.getUrl().endsWith(urlEnd)) {
                return web;
            }
        }
        return null;
    }

    /** The last reply the page got from the bridge (the evaluated callback). */
    public String lastReply(WebView web) {
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    /** One line per screen: the activity (or dialog), its title and its visible texts, buttons in brackets. */
    public String describe() {
        Dialog d = dialog();
        Activity a = top();
        if (a == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder("== ").append(a.getClass().getSimpleName());
        View root = a.getWindow().getDecorView();
        if (d != null) {
            sb.append(" / dialog");
            root = d.getWindow().getDecorView();
        }
        sb.append(":");
        for (View v : views(root, View.class)) {
            if (v instanceof WebView) {
                // a page shows once loaded; here the web view's URL stands for it
                sb.append(" web<").append(((WebView) v).getUrl()).append(">");
            } else if (!v.isShown()) {
                continue;
            } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                boolean button = v instanceof Button || v.hasOnClickListeners();
                sb.append(button ? " [" : " \"").append(((TextView) v).getText()).append(button ? "]" : "\"");
            }
        }
        return sb.toString();
    }

    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> list = new ArrayList<>();
        if (type.isInstance(root)) {
            list.add(type.cast(root));
        }
        if (root instanceof ViewGroup && !(root instanceof WebView)) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                list.addAll(views(g.getChildAt(i), type));
            }
        }
        return list;
    }
}
