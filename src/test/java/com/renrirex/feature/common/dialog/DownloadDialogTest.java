/*
 * Runs DownloadDialog against a local HTTP server on a free port, for a finished download, a 404
 * and a second request for a file whose first request never completes. Each test shows the dialog
 * in a themed AppCompatActivity. It then pumps the main looper until the dialog's callback sets
 * done and result. Last, it checks the file or the null answer, and that the dialog's fragment has
 * been removed.
 */
package com.renrirex.feature.common.dialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;

import com.renrirex.feature.common.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadDialogTest {
    private HttpServer server;
    private AppCompatActivity activity;
    /**
     * Set by the dialog's callback; the polling loop in download stops as soon as it is true.
     */
    private boolean done;
    /**
     * The file handed to the callback; it stays null when the download fails or leaves no file.
     */
    private File result;
    /**
     * Counts requests that reach the /slow.apk handler, so a test can wait until the server is
     * holding one open.
     */
    private final Semaphore hits = new Semaphore(0);
    /**
     * Holds every /slow.apk handler open until stop counts it down.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; download reads it back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            byte[] body = "apk-content".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/gone.apk", exchange -> {
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.createContext("/slow.apk", exchange -> {
            // Announces a one-byte body but sends none, so the client waits until the handler
            // closes the exchange after release.
            exchange.sendResponseHeaders(200, 1);
            hits.release();
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
            exchange.close();
        });
        // Without an executor the server would handle requests on its single dispatcher thread,
        // and a blocked /slow.apk handler would stall every other path.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the not-yet-created activity so that it is in place when setup runs
        // onCreate.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    @After
    public void stop() {
        // Counting down first lets blocked /slow.apk handlers return, so stopping the server does
        // not leave them waiting.
        release.countDown();
        server.stop(0);
    }

    private void download(String name, String path) throws InterruptedException {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        new DownloadDialog(name, url, file -> {
            done = true;
            result = file;
        }).show(activity.getSupportFragmentManager(), "download");
        // Up to 200 turns of 25 ms, about 5 seconds: each turn runs the main looper's pending
        // work, then sleeps so the download on the server's threads can move on.
        for (int i = 0; i < 200 && !done; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Moving the looper clock on by one second lets any delayed work, such as closing the
        // dialog, run before the asserts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void downloadsTheFileAndCloses() throws Exception {
        download("app_1.0.apk", "/app.apk");
        // The saved file takes the name given to the dialog, not the last part of the URL path.
        assertEquals("app_1.0.apk", result.getName());
        assertEquals("apk-content", new String(Files.readAllBytes(result.toPath()), StandardCharsets.UTF_8));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("download"));
    }

    @Test
    public void failedDownloadAnswersNullAndCloses() throws Exception {
        download("gone.apk", "/gone.apk");
        assertTrue(done);
        assertNull(result);
        // A 404 also shows the download_failed_try_again toast.
        assertEquals(activity.getString(R.string.download_failed_try_again), ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("download"));
    }

    @Test
    public void aDownloadThatLeavesNoFileCloses() throws Exception {
        // The same file is already being fetched: this download completes at once without a file
        new DownloadDialog("first.apk", "http://127.0.0.1:" + server.getAddress().getPort() + "/slow.apk", file -> {
        }).show(activity.getSupportFragmentManager(), "first");
        // Waits until the handler has been entered twice for the first dialog, so its request is
        // open before the second dialog asks for the same path.
        assertTrue(hits.tryAcquire(2, 10, TimeUnit.SECONDS));
        download("second.apk", "/slow.apk");
        assertTrue(done);
        assertNull(result);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("download"));
    }
}
