/*
 * Runs work on the main thread through one Handler bound to the main looper, and off it through
 * one shared cached thread pool.
 */
package com.renrirex.xm.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    /**
     * Runs at once on the main thread, otherwise posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs before this method returns. On any other thread it
        // runs later, in queue order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        // Always posts, even when called on the main thread.
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void removeOnUiThread(Runnable runnable) {
        // Removes only pending posts of this same Runnable instance.
        HANDLER.removeCallbacks(runnable);
    }

    /**
     * A cached pool reuses idle threads and makes new ones as needed.
     */
    public static ExecutorService getThreadPool() {
        return POOL;
    }
}
