/*
 * Key names for the user module's JSON traffic. UserService puts the device and credential keys
 * into the login map and reads code, message, userId, userName, token and expTime back from
 * replies; "token" is also the refresh request key.
 */
package com.renrirex.xm.user;

public class UserConstants {

    public static final String CODE = "code";
    public static final String MESSAGE = "message";
    public static final String USER_ID = "userId";
    public static final String PASSWORD = "password";
    public static final String USER_NAME = "userName";
    public static final String ACCESS_TOKEN = "token";
    public static final String EXP_TIME = "expTime";
    public static final String MAKER = "maker";
    public static final String MODEL = "model";
    public static final String OS_NAME = "os";
    public static final String OS_VERSION = "osVersion";
    public static final String DEVICE_TYPE = "deviceType";
    public static final String DEVICE_ID = "deviceId";
    public static final String IS_ENCRYPT = "isEncrypt";
    public static final String LOGIN_TYPE = "loginType"; //可强制回话标识

}
