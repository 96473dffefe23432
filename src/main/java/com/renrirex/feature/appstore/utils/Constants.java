/*
 * Holds the generic error message text used for internal failures.
 */
package com.renrirex.feature.appstore.utils;

/**
 * appstore 常量工具类
 */
public class Constants {
    public static final String ERROR_MSG = "内部异常，请联系客服";
}
