/*
 * Tests the HTTP layer against a Loopback server: JSON, form and EiInfo requests, error and
 * timeout handling, encrypted and compressed bodies, and file downloads with progress. Before each
 * test, start registers the server paths and points HttpManager at the server's base URL. The
 * /echo handler stores the raw request body and content type so tests can inspect what was sent.
 * Callbacks arrive asynchronously, so each test waits with Loopback.await, which also runs the
 * main looper. A latch holds /slow open until stop releases it, so no handler stays blocked after
 * a test.
 */
package com.renrirex.xm.http;

import static com.renrirex.xm.Loopback.await;
import static com.renrirex.xm.Loopback.reply;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.renrirex.iplat4j.core.ei2.EiInfo;
import com.renrirex.xm.Loopback;
import com.renrirex.xm.http.download.DownloadManager;
import com.renrirex.xm.http.entity.DownloadInfo;
import com.renrirex.xm.http.entity.RealResponse;
import com.renrirex.xm.http.observer.DownLoadObserver;
import com.renrirex.xm.http.request.EiInfoRequest;
import com.renrirex.xm.http.request.FormRequest;
import com.renrirex.xm.http.utils.Plat4JUtils;
import com.renrirex.xm.user.http.MJsonRequest;
import com.renrirex.xm.utils.ResUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    /**
     * 10000 bytes, filled in start, that serve as the body of /file and /gz.
     */
    private static final byte[] FILE = new byte[10000];
    private Loopback server;
    /**
     * Written on a server handler thread and read on the test thread, hence atomic references.
     */
    private final AtomicReference<byte[]> body = new AtomicReference<>();
    private final AtomicReference<String> contentType = new AtomicReference<>();
    /**
     * Holds the /slow reply until stop releases it, or for at most 30 s.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    @BeforeClass
    public static void shortTimeout() {
        // Takes effect when this class builds the HttpManager; otherwise the call still times out,
        // later.
        HttpManager.setTimeout(2);
    }

    @Before
    public void start() throws Exception {
        // Each byte is its index's low byte, so a misplaced or missing chunk shows in the
        // comparison.
        for (int i = 0; i < FILE.length; i++) FILE[i] = (byte) i;
        server = new Loopback();
        server.on("/echo", ex -> {
            body.set(Loopback.read(ex.getRequestBody()));
            contentType.set(ex.getRequestHeaders().getFirst("Content-Type"));
            reply(ex, 200, "{\"code\":1,\"echo\":\"ok\"}");
        });
        server.on("/fail", ex -> reply(ex, 500, "oops"));
        server.on("/slow", ex -> {
            try {
                release.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            reply(ex, 200, "{}");
        });
        server.on("/file", ex -> reply(ex, 200, FILE));
        server.on("/missing", ex -> reply(ex, 404, "not found"));
        // Sets the base URL that relative paths such as /echo and echo are resolved against.
        HttpManager.init(server.url(""));
    }

    @After
    public void stop() {
        release.countDown();
        server.stop();
    }

    /**
     * Records the failure; subclasses override onSuccess or onResponse to record the JSON.
     */
    private static class Result extends HttpCallback.JSONCallback {
        JSONObject json;
        RealResponse failure;

        @Override
        public void onFailure(RealResponse response) {
            failure = response;
        }
    }

    @Test
    public void jsonCallReachesOnSuccessAndOnResponse() throws Exception {
        Result bySuccess = new Result() {
            @Override
            public void onSuccess(JSONObject json) {
                this.json = json;
            }
        };
        Result byResponse = new Result() {
            @Override
            public void onResponse(JSONObject json) {
                this.json = json;
            }
        };
        // The static post form is checked with an onSuccess override, and the builder form below
        // with an onResponse override.
        MJsonRequest.post("/echo", new JSONObject().put("k", "v"), bySuccess);
        await(() -> bySuccess.json != null);
        new MJsonRequest("echo").post(new JSONObject()).call(byResponse);
        await(() -> byResponse.json != null);

        assertEquals("ok", bySuccess.json.optString("echo"));
        assertEquals(1, byResponse.json.optInt("code"));
        JSONObject sent = new JSONObject(new String(body.get(), StandardCharsets.UTF_8));
        // The last body sent began as an empty object, so appId and deviceId were added by the
        // request itself.
        assertTrue(sent.has("appId") && sent.has("deviceId"));
        assertTrue(contentType.get().startsWith("application/json"));
    }

    @Test
    public void formCallPostsUrlEncodedFields() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("a", "1 2");
        params.put("b", 3);
        Result result = new Result() {
            @Override
            public void onSuccess(JSONObject json) {
                this.json = json;
            }
        };
        new FormRequest().url("/echo").post(params).call(result);
        await(() -> result.json != null);

        // The space is encoded as %20 rather than +, and the fields keep the LinkedHashMap's
        // insertion order.
        assertEquals("a=1%202&b=3", new String(body.get(), StandardCharsets.UTF_8));
        assertTrue(contentType.get().startsWith("application/x-www-form-urlencoded"));
    }

    @Test
    public void errorStatusAndTimeoutReachOnFailure() {
        Result error = new Result();
        // A 500 reply reaches onFailure with its status code.
        new FormRequest().url("/fail").get().call(error);
        await(() -> error.failure != null);
        assertEquals(500, error.failure.code);

        Result timeout = new Result();
        // /slow holds the reply past the short timeout, so the call fails with code -1 and shows a
        // timeout toast.
        new FormRequest().url("/slow").get().call(timeout);
        await(() -> timeout.failure != null);
        assertEquals(-1, timeout.failure.code);
        assertEquals(ResUtils.getString(R.string.server_connection_timed_out), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void encryptedCompressedBodyIsGzipOfAes() throws Exception {
        Result result = new Result() {
            @Override
            public void onSuccess(JSONObject json) {
                this.json = json;
            }
        };
        new MJsonRequest("/echo").setEnableEncryption(true).setEnableCompress(true)
                .setEncrypt("0123456789abcdef", "0123456789abcdef")
                .post(new JSONObject().put("k", "v")).call(result);
        await(() -> result.json != null);

        // The body is gzip of AES/CBC/PKCS5 ciphertext, so the test unzips first and then decrypts
        // with the value it passed as both key and IV.
        byte[] encrypted = Loopback.read(new GZIPInputStream(new ByteArrayInputStream(body.get())));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        JSONObject sent = new JSONObject(new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8));
        assertEquals("v", sent.getString("k"));
    }

    @Test
    public void encryptionWithoutAKeyOfTheCallerSendsNothing() {
        // With encryption on and no key given, post itself throws a NullPointerException.
        assertThrows(NullPointerException.class,
                () -> new MJsonRequest("/echo").setEnableEncryption(true).post(new JSONObject()));
    }

    @Test
    public void eiInfoRequestPostsTheEiInfoAsJson() throws Exception {
        EiInfo eiInfo = new EiInfo();
        eiInfo.set("appCode", "demo");
        // The SERVE_OK status makes isSuccess true on the echoed JSON, which shows the status is
        // sent along with the fields.
        eiInfo.setStatus(Plat4JUtils.SERVE_OK);
        Result result = new Result() {
            @Override
            public void onSuccess(JSONObject json) {
                this.json = json;
            }
        };
        new EiInfoRequest().url("/echo").post(eiInfo).call(result);
        await(() -> result.json != null);

        JSONObject sent = new JSONObject(new String(body.get(), StandardCharsets.UTF_8));
        assertEquals("demo", sent.getString("appCode"));
        assertTrue(Plat4JUtils.isSuccess(sent));
    }

    @Test
    public void downloadReportsProgressReplacesOldFileAndRejectsErrorPage() throws Exception {
        // A file with old content shows whether the download replaces it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "d/f.bin");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        List<Integer> progress = new ArrayList<>();
        AtomicReference<String> end = new AtomicReference<>();
        HttpManager.getInstance().download(file.getPath(), server.url("/file"), observer(progress, end));
        await(() -> end.get() != null);
        assertEquals("complete", end.get());
        // The last progress report is 100.
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        assertArrayEquals(FILE, Files.readAllBytes(file.toPath()));

        end.set(null);
        // A 404 reply ends in onError and leaves the earlier download's bytes in place.
        HttpManager.getInstance().download(file.getPath(), server.url("/missing"), observer(progress, end));
        await(() -> end.get() != null);
        assertEquals("error", end.get());
        assertArrayEquals("the error page is not saved", FILE, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void downloadUnzipsAGzipReplyAndCountsFromZero() throws Exception {
        server.on("/gz", ex -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
                gz.write(FILE);
            }
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
            reply(ex, 200, out.toByteArray());
        });
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "g.bin");
        DownloadInfo info = new DownloadInfo(server.url("/gz"));
        info.setFileName(file.getPath());
        // Total and progress say half the file is already there, yet the gzip reply is the whole
        // file; the download must still end at 100 and write all 10000 bytes.
        info.setTotal(FILE.length);
        info.setProgress(FILE.length / 2);
        List<Integer> progress = new ArrayList<>();
        AtomicReference<String> end = new AtomicReference<>();
        HttpManager.getInstance().download(info, observer(progress, end));
        await(() -> end.get() != null);
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        assertArrayEquals(FILE, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void resumingDownloaderRejectsErrorPage() {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "m.bin");
        AtomicReference<String> end = new AtomicReference<>();
        // The separate DownloadManager is checked too: a 404 reaches onError.
        DownloadManager.getInstance().download(file.getPath(), server.url("/missing"), observer(new ArrayList<>(), end));
        await(() -> end.get() != null);
        assertEquals("error", end.get());
    }

    /**
     * Builds an observer that records every percent and marks the end as complete or error.
     */
    private static DownLoadObserver observer(List<Integer> progress, AtomicReference<String> end) {
        return new DownLoadObserver() {
            @Override
            protected void onProgress(int percent) {
                progress.add(percent);
            }

            @Override
            public void onError(Throwable e) {
                end.set("error");
            }

            @Override
            public void onComplete() {
                end.set("complete");
            }
        };
    }
}
