/*
 * Gives the current wall-clock time in milliseconds and a shared timestamp format with
 * milliseconds in the device's default locale.
 */
package com.renrirex.xm.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {
    public static final DateFormat ACCURATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

    public static long getCurrentMillis() {
        return System.currentTimeMillis();
    }
}
