/*
 * Tells whether the device is a Xiaomi by matching manufacturer or brand, ignoring case.
 */
package com.renrirex.xm.utils;

import android.os.Build;

public class RomUtils {

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER) || "xiaomi".equalsIgnoreCase(Build.BRAND);
    }
}
