package com.renrirex.feature.im;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrirex.feature.im.module.IMViewModel;
import com.renrirex.xm.base.BaseApplication;
import com.renrirex.xm.http.HttpManager;
import com.renrirex.xm.user.UserAPI;
import com.renrirex.xm.user.UserData;
import com.renrirex.xm.user.UserENV;
import com.renrirex.xm.user.entity.LoginRequest;
import com.renrirex.xm.router.lifecycle.AppLifecycle;
import com.renrirex.xm.utils.ActivityLifecycleImpl;
import com.renrirex.xm.utils.SharePrefUtils;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * The backend stand-in (stubs/server/StubServer.java with its data.json) in a JVM of its own on a free port, fresh
 * for each test; the app's HTTP base address points at it.
 */
public final class StubServerProcess implements AutoCloseable {
    public final String base;
    private final Process process;

    public StubServerProcess() throws Exception {
        this("stubs/server/data.json");
    }

    /** With another data file (same layout as stubs/server/data.json). */
    public StubServerProcess(String data) throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        process = launch(port, data, line -> { });
        base = "http://127.0.0.1:" + port;
        HttpManager.init(base);
        UserENV.initService("/mobile-appstore");
    }

    /**
     * java -cp gson.jar stubs/server/StubServer.java port data, until it says it listens; each later line of its
     * output goes to onLine.
     */
    public static Process launch(int port, String data, Consumer<String> onLine) throws Exception {
        String gson = StubServerProcess.class.getClassLoader().getResource("com/google/gson/Gson.class").toString();
        gson = new File(URI.create(gson.substring(4, gson.indexOf("!/")))).getPath();
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", gson,
                "stubs/server/StubServer.java", String.valueOf(port), data)
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), UTF_8));
        String line;
        while ((line = out.readLine()) != null && !line.startsWith("StubServer: ")) ;
        if (line == null) throw new IllegalStateException("the stub server did not start");
        Thread reader = new Thread(() -> {
            try {
                for (String l; (l = out.readLine()) != null; ) onLine.accept(l);
            } catch (Exception ignored) {
                // the server stopped
            }
        });
        reader.setDaemon(true);
        reader.start();
        return process;
    }

    /**
     * Starts the IM module as the app's start does (Android creates the manifest's providers, Robolectric does not),
     * with its IM address at this server.
     */
    public void startIm() {
        // The SDK outlives a test in the JVM; a new process starts signed out.
        sdkLogout();
        Robolectric.setupContentProvider(IMInitProvider.class);
        AppLifecycle.getInstance().initModules(RuntimeEnvironment.getApplication());
        OpenIMAPI.IM_API_URL = base + "/im";
        OpenIMAPI.init();
    }

    /** Signs the IM SDK out, as a new start of the app finds it. */
    public static void sdkLogout() {
        OpenIMClient.getInstance().logout(new OnBase<String>() {
            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onSuccess(String data) {
            }
        });
        waitFor(() -> OpenIMClient.getInstance().getLoginStatus() == OpenIMClient.LOGGED_OUT);
    }

    /** Signs the app in, which signs the IM in. */
    public UserData imLogin(String userId) {
        UserData user = appLogin(userId);
        AppLifecycle.getInstance().login();
        IMViewModel im = new ViewModelProvider((BaseApplication) RuntimeEnvironment.getApplication()).get(IMViewModel.class);
        waitFor(() -> Boolean.TRUE.equals(im.loginStatus.getValue()));
        return user;
    }

    /** The IM user's unread total as the server counts it. */
    public int unread(String imUserId) throws Exception {
        JsonObject q = new JsonObject();
        q.addProperty("userID", imUserId);
        q.addProperty("token", SharePrefUtils.getInstance("sp_im").getString("openImToken"));
        return post("/im/unread", q).get("data").getAsInt();
    }

    /** Signs the app in as userId (password 123456), as the login page does. */
    public UserData appLogin(String userId) {
        UserData[] user = new UserData[1];
        UserAPI.login(new LoginRequest(userId, "123456"), new UserAPI.CasCallback() {
            @Override
            public void success(UserData userData) {
                UserAPI.loginSuccess(userData);
                user[0] = userData;
            }

            @Override
            public void fail(int code, String message) {
                throw new AssertionError(message);
            }
        });
        waitFor(() -> user[0] != null);
        return user[0];
    }

    /** Posts JSON to a path of the server (from the test thread), returning the reply. */
    public JsonObject post(String path, JsonObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.toString().getBytes(UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), UTF_8)).getAsJsonObject();
    }

    /** Posts a notice to an IM user, as a sending system would (/im/notice). */
    public void notice(String to, String from, String title, String text, String url) throws Exception {
        JsonObject n = new JsonObject();
        n.addProperty("to", to);
        n.addProperty("from", from);
        n.addProperty("notificationName", title);
        n.addProperty("text", text);
        n.addProperty("externalUrl", url);
        post("/im/notice", n);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // 16 ms of the main looper's clock a turn, so that layout frames and delayed posts run too.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The texts of the visible text views under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Signs the app out (and so the IM), closes the test's screens, then stops the server. */
    @Override
    public void close() {
        for (Activity activity : ActivityLifecycleImpl.getInstance().getActivityList()) activity.finish();
        AppLifecycle.getInstance().logout();
        waitFor(() -> OpenIMClient.getInstance().getLoginStatus() != OpenIMClient.LOGGED_IN);
        process.destroy();
    }
}
