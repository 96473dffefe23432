package com.renrirex.xm.utils;

import android.annotation.SuppressLint;
import android.app.Application;

import java.lang.reflect.Method;

/**
 * Holds the Application for the static helpers: the process's current Application
 * (ActivityThread.currentApplication), or the one given to init when that lookup fails.
 */
public class Utils {
    private static Application sApp;
    private static Method sCurrentApplication;

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        Application current = currentApplication();
        return current != null ? current : sApp;
    }

    @SuppressLint("PrivateApi")
    private static Application currentApplication() {
        try {
            if (sCurrentApplication == null) {
                sCurrentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            }
            return (Application) sCurrentApplication.invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
