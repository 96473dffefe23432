package com.renrirex.xm.log;

import com.renrirex.xm.utils.SharePrefUtils;

/**
 * The hidden debug switch (toggled by a long press on the security screens), kept across starts.
 */
public class DebugUtils {
    private static final String KEY_DEBUG = "debug";

    public static boolean isDebug() {
        return SharePrefUtils.getInstance().getBoolean(KEY_DEBUG);
    }

    public static void setDebug(boolean debug) {
        SharePrefUtils.getInstance().put(KEY_DEBUG, debug);
    }
}
