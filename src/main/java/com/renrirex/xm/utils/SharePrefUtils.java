/*
 * Reads and writes string and boolean values in a private SharedPreferences file, named
 * "sp_default" unless another name is given. Each getInstance call returns a new wrapper. The
 * platform hands back one SharedPreferences object per name within a process, so wrappers over the
 * same name see each other's writes.
 */
package com.renrirex.xm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * A named SharedPreferences file. SPUtils opens the same files, so both read and write one store.
 */
public class SharePrefUtils {
    private static final String DEFAULT_NAME = "sp_default";
    protected final SharedPreferences sp;

    protected SharePrefUtils(String name) {
        sp = Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharePrefUtils getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static SharePrefUtils getInstance(String name) {
        return new SharePrefUtils(name);
    }

    /**
     * "" when absent.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        // A value stored under the key with another type makes getString throw ClassCastException.
        return sp.getString(key, defValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void put(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, without
        // reporting failures.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
