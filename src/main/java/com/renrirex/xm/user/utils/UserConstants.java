/*
 * Holds string constants: key names for device, login, response and user fields, plus one literal
 * error message.
 */
package com.renrirex.xm.user.utils;

/**
 * 用户信息常量
 */
public class UserConstants {


    public static final String MODEL = "model";
    public static final String MAKER = "maker";
    public static final String OS = "os";
    public static final String OS_VERSION = "osVersion";

    /**
     * Key names for the code and message fields of a response.
     */
    public static final String RESPONSE_CODE = "code";
    public static final String RESPONSE_MESSAGE = "message";

    public static final String PASSWORD = "password";
    public static final String ACTIVATION_TYPE = "activationType";
    public static final String LOGIN_TYPE = "loginType";
    public static final String DEVICE_ID = "deviceId";
    public static final String DEVICE_TYPE = "deviceType";

    public static final String USER_ID = "userId";
    public static final String USER_NAME = "userName";
    /**
     * ACCESS_TOKEN maps to the key "token", so code using the constant and code using the literal
     * stay in step.
     */
    public static final String ACCESS_TOKEN = "token";
    public static final String EXP_TIME = "expTime";

    /**
     * Unlike the others, this is message text, not a key name.
     */
    public static final String SERVER_ERROR_TIP = "服务异常，请联系客服";

    public static final String USER_DETAIL = "userDetailInfo";
}
