/*
 * Reads the status flag that plat4j responses carry in a nested __sys__ object.
 */
package com.renrirex.xm.http.utils;

import org.json.JSONObject;

/**
 * 解析 plat4j 后端返回的 json 数据
 **/
public class Plat4JUtils {

    //plat4j 协议约定 的字段
    public static final String EI_SYS = "__sys__";
    public static final String EI_STATUS = "status";
    public static final String EI_MESSAGE = "msg";

    //plat4j 协议约定 的状态值
    public static final int SERVE_NO = 0;
    public static final int SERVE_OK = 1;



    /**
     * Success needs __sys__ to be an object whose status is 1. A missing object, or a missing
     * status (optInt then gives 0), counts as failure.
     */
    public static boolean isSuccess(JSONObject json) {
        JSONObject sys = json.optJSONObject(EI_SYS);
        if (sys != null && sys.optInt(EI_STATUS) == SERVE_OK) {
            return true;
        } else {
            return false;
        }
    }
}
