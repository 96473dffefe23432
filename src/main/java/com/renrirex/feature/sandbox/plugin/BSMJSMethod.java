/*
 * Holds one JS call as immutable strings: the method name, the names of its success and fail
 * callbacks, the JSON text of its parameters and the call id. Nothing is parsed or checked here,
 * and any field may be null.
 */
package com.renrirex.feature.sandbox.plugin;

/**
 * 一次JS调用的参数：方法名、成功/失败回调名、参数(JSON文本)和调用ID
 */
public class BSMJSMethod {
    private final String apiName;
    private final String success;
    private final String fail;
    /**
     * Raw JSON text; parsing is left to whoever reads getParam().
     */
    private final String param;
    private final String invokeID;

    public BSMJSMethod(String apiName, String success, String fail, String param, String invokeID) {
        this.apiName = apiName;
        this.success = success;
        this.fail = fail;
        this.param = param;
        this.invokeID = invokeID;
    }

    public String getApiName() {
        return apiName;
    }

    public String getSuccess() {
        return success;
    }

    public String getFail() {
        return fail;
    }

    public String getParam() {
        return param;
    }

    public String getInvokeID() {
        return invokeID;
    }
}
