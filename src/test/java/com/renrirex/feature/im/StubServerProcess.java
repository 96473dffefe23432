package com.renrirex.feature.im;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrirex.xm.http.HttpManager;
import com.renrirex.xm.user.UserAPI;
import com.renrirex.xm.user.UserData;
import com.renrirex.xm.user.UserENV;
import com.renrirex.xm.user.entity.LoginRequest;

import org.robolectric.Shadows;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.util.function.BooleanSupplier;

/**
 * The backend stand-in (stubs/server/StubServer.java with its data.json) in a JVM of its own on a free port, fresh
 * for each test; the app's HTTP base address points at it.
 */
final class StubServerProcess implements AutoCloseable {
    final String base;
    private final Process process;

    StubServerProcess() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        String gson = ClassLoader.getSystemResource("com/google/gson/Gson.class").toString();
        gson = new File(URI.create(gson.substring(4, gson.indexOf("!/")))).getPath();
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", gson,
                "stubs/server/StubServer.java", String.valueOf(port), "stubs/server/data.json")
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), UTF_8));
        String line;
        while ((line = out.readLine()) != null && !line.startsWith("StubServer: ")) ;
        if (line == null) throw new IllegalStateException("the stub server did not start");
        Thread drain = new Thread(() -> {
            try {
                while (out.readLine() != null) ;
            } catch (Exception ignored) {
            }
        });
        drain.setDaemon(true);
        drain.start();
        base = "http://127.0.0.1:" + port;
        HttpManager.init(base);
        UserENV.initService("/mobile-appstore");
    }

    /** Signs the app in as userId (password 123456), as the login page does. */
    UserData appLogin(String userId) {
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
    JsonObject post(String path, JsonObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.toString().getBytes(UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), UTF_8)).getAsJsonObject();
    }

    /** Posts a notice to an IM user, as a sending system would (/im/notice). */
    void notice(String to, String from, String title, String text, String url) throws Exception {
        JsonObject n = new JsonObject();
        n.addProperty("to", to);
        n.addProperty("from", from);
        n.addProperty("notificationName", title);
        n.addProperty("text", text);
        n.addProperty("externalUrl", url);
        post("/im/notice", n);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void close() {
        process.destroy();
    }
}
