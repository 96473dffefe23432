/*
 * Shows short or long toasts from string resources or text, from any thread. Every path ends in
 * show, which skips empty text and hands the toast to the main thread.
 */
package com.renrirex.xm.utils;

import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    public static void showShort(int resId) {
        showShort(ResUtils.getString(resId));
    }

    public static void showShort(int resId, Object... args) {
        showShort(ResUtils.getString(resId, args));
    }

    public static void showShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(int resId) {
        showShort(resId);
    }

    public static void showShortToast(String text) {
        showShort(text);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(String text, int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // runOnUiThread gives the toast a looper thread, and the application context is used so no
        // activity is needed.
        ThreadUtils.runOnUiThread(() -> Toast.makeText(Utils.getApp(), text, duration).show());
    }
}
