package com.renrirex.xm.utils;

/**
 * The second name callers use for SharePrefUtils: same files, same values.
 */
public class SPUtils extends SharePrefUtils {

    private SPUtils(String name) {
        super(name);
    }

    public static SPUtils getInstance(String name) {
        return new SPUtils(name);
    }
}
