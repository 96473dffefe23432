package com.renrirex.xm.http.utils;

import org.json.JSONObject;

/**
 * The appstore service replies carry "code"; 1 is success.
 */
public class ResponseUtils {
    public static final String KEY_CODE = "code";
    public static final int CODE_SUCCESS = 1;

    public static boolean isRequestSuccess(JSONObject json) {
        return json != null && json.optInt(KEY_CODE) == CODE_SUCCESS;
    }
}
