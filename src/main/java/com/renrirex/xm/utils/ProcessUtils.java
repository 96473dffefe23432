/*
 * Returns this process's name through Application.getProcessName, added in API 28.
 */
package com.renrirex.xm.utils;

import android.app.Application;

public class ProcessUtils {

    public static String getCurrentProcessName() {
        return Application.getProcessName();
    }
}
