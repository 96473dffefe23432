/*
 * Tests the sandbox's download functions against a local HTTP server. setUp makes a small PNG and
 * starts a server that serves a text file and that PNG at fixed paths. The server answers 404 for
 * any other path and sends HEAD replies without a body. Then it builds a host screen. Each call is
 * sent through the host and its reply is polled with awaitReply, because the download finishes on
 * other threads and the reply reaches the page through the main looper.
 */
package com.renrirex.feature.sandbox.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.renrirex.feature.sandbox.BridgeHostActivity;
import com.renrirex.feature.sandbox.BridgeHostActivity.Reply;
import com.renrirex.feature.sandbox.R;
import com.renrirex.xm.utils.FileUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FunDownloadFileTest {
    /**
     * The downloaded report must match these bytes exactly.
     */
    private static final byte[] REPORT = "quarterly report".getBytes(StandardCharsets.UTF_8);
    private HttpServer server;
    private String base;
    private ActivityController<BridgeHostActivity> controller;
    private BridgeHostActivity host;
    private byte[] png;

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A real 4×4 PNG encoded by the platform, so the saved picture can be compared byte for
        // byte.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        png = out.toByteArray();
        // Port 0 picks a free port; base is read back from the bound address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/files/report.txt") ? REPORT : path.equals("/img/logo.png") ? png : null;
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                // For HEAD, length -1 tells the server there is no body, and the write below is
                // skipped to match.
                exchange.sendResponseHeaders(200, "HEAD".equals(exchange.getRequestMethod()) ? -1 : body.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    if (!"HEAD".equals(exchange.getRequestMethod())) {
                        os.write(body);
                    }
                }
            }
            // The exchange is closed in every branch, including the bodiless 404.
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        controller = Robolectric.buildActivity(BridgeHostActivity.class).setup();
        host = controller.get();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Later tests must not find this screen as the top activity.
        controller.destroy();
    }

    @Test
    public void downloadFileSavesIntoTheDownloadDirectory() throws Exception {
        // The file lands in the download directory under the given name, holding the served bytes.
        Reply ok = awaitReply(host.send("downloadFile", "{\"fileName\":\"report.txt\",\"fileUrl\":\"" + base + "/files/report.txt\"}"));
        assertEquals(host.getString(R.string.download_successful_save_download), ok.data.getString("message"));
        assertArrayEquals(REPORT, Files.readAllBytes(new File(FileUtils.getDownloadDir(), "report.txt").toPath()));

        // A path the server answers with 404 gives the failed message.
        Reply missing = awaitReply(host.send("downloadFile", "{\"fileName\":\"gone.txt\",\"fileUrl\":\"" + base + "/files/gone.txt\"}"));
        assertEquals(host.getString(R.string.download_failed), missing.data.getString("message"));
    }

    @Test
    public void savePictureToAlbumDownloadsIntoAppStorage() throws Exception {
        Reply ok = awaitReply(host.send("savePictureToAlbum", "{\"url\":\"" + base + "/img/logo.png\",\"name\":\"logo.png\"}"));
        assertEquals(host.getString(R.string.save_image_successfully), ok.data.getString("message"));
        // The picture is saved in a sandbox folder of app storage, not in the download directory.
        assertArrayEquals(png, Files.readAllBytes(new File(FileUtils.getExternalPath(), "sandbox/logo.png").toPath()));

        // A name that uses .. to reach outside that folder is answered with the failure message.
        Reply outside = awaitReply(host.send("savePictureToAlbum", "{\"url\":\"" + base + "/img/logo.png\",\"name\":\"../logo.png\"}"));
        assertEquals(host.getString(R.string.save_image_failed), outside.data.getString("message"));
    }

    /** Lets the main thread run until the page gets the call's reply (the work runs on other threads). */
    private Reply awaitReply(String id) throws Exception {
        // Polls for up to 200 rounds of 50 ms, about 10 s, before giving up.
        for (int i = 0; i < 200; i++) {
            // Runs whatever the worker threads have posted, including the evaluation of the reply
            // script.
            ShadowLooper.idleMainLooper();
            Reply reply = host.reply(id);
            if (reply != null) {
                return reply;
            }
            Thread.sleep(50);
        }
        // Reached only if no reply arrived in time.
        throw new AssertionError("no reply to call " + id);
    }
}
