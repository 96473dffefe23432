/*
 * Looks up strings, colors, dimensions and integers by resource id through the application context
 * from Utils.getApp, so callers pass no Context.
 */
package com.renrirex.xm.utils;

import androidx.core.content.ContextCompat;

public class ResUtils {

    public static String getString(int id) {
        return Utils.getApp().getString(id);
    }

    public static String getString(int id, Object... args) {
        return Utils.getApp().getString(id, args);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(Utils.getApp(), id);
    }

    /**
     * The dimension comes back already scaled to pixels for the screen, as an unrounded float.
     */
    public static float getDimensionInPx(int id) {
        return Utils.getApp().getResources().getDimension(id);
    }

    public static int getInteger(int id) {
        return Utils.getApp().getResources().getInteger(id);
    }
}
