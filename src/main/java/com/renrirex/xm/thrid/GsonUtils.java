package com.renrirex.xm.thrid;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    /**
     * Null for null or malformed JSON.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * A JSON array as a mutable list; empty for null or malformed JSON.
     */
    public static <T> List<T> toList(String json, Class<T[]> clazz) {
        T[] array = fromJson(json, clazz);
        return array == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(array));
    }
}
