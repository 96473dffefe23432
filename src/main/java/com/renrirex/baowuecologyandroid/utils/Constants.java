/*
 * Holds one shared string constant naming the otp module.
 */
package com.renrirex.baowuecologyandroid.utils;

public class Constants {
    public static final String OTP_MODULE_NAME = "com.renrirex.otp";

}
