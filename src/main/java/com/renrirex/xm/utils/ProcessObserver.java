/*
 * Writes an info line to XLog under the tag ProcessObserver each time the observed owner starts or
 * stops.
 */
package com.renrirex.xm.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.renrirex.xm.log.XLog;

/**
 * Logs when the whole process comes to the foreground or goes to the background.
 */
public class ProcessObserver implements DefaultLifecycleObserver {
    private static final String TAG = "ProcessObserver";
    private static final ProcessObserver INSTANCE = new ProcessObserver();

    /**
     * The observer keeps no state, so one shared instance serves every caller.
     */
    public static ProcessObserver getInstance() {
        return INSTANCE;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        XLog.i(TAG, "process foreground");
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        XLog.i(TAG, "process background");
    }
}
