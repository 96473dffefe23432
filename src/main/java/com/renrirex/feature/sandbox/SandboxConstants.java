/*
 * Shared keys for plugin result JSON, URL scheme prefixes for external apps, and string resource
 * ids for messages.
 */
package com.renrirex.feature.sandbox;

public class SandboxConstants {

    public static final String MESSAGE = "message";
    /**
     * RESULT and API are the keys of the JSON that handleFunNotExist sends back.
     */
    public static final String RESULT = "_result_";
    public static final String SUCCESS = "success";
    public static final String FAIL = "fail";
    public static final String API = "_api_";
    // alipay schema
    public static final String SCHEMA_ALIPAY = "alipays://";
    public static final String SCHEME_WEIXIN = "weixin://";
    /**
     * These are resource ids rather than text; they are resolved when used, as handleFunNotExist
     * does with ResUtils.getString.
     */
    public static final int PLEASE_INPUT = R.string.please_pass_in;
    public static final int NOT_ALLOW_EMPTY = R.string.not_allow_null;
    public static final int INNER_ERROR = R.string.inner_error;
    public static final int PARAM_ERROR = R.string.params_error;
    public static final int USER_CANCEL = R.string.user_cancel;
    public static final int FUN_NOT_EXIST = R.string.fun_not_exist;

    public static final String VALUE = "value";
    public static final String KEY = "key";
}
