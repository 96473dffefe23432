package com.renrirex.xm.user;

/**
 * The context path of the user services (e.g. "/mobile-appstore"). It must be set (by the app's
 * start) before UserService and the other services' URL constants are first read.
 */
public class UserENV {
    public static String SERVICE_CONTEXT = "";

    public static void initService(String context) {
        SERVICE_CONTEXT = context;
    }
}
