package com.renrirex.xm.utils;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.Collection;

/**
 * Each Robolectric test starts the app anew, as a new process would, but static state lives on in
 * the JVM. A process-wide tracker must not keep the activities, the started count and the
 * foreground listeners of earlier tests: they would make later screens navigate from a stale
 * activity or miss a return to the foreground. Run before each test's application is created
 * (registered in META-INF/services).
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            ActivityLifecycleImpl tracker = ActivityLifecycleImpl.getInstance();
            for (String name : new String[]{"activities", "listeners"}) {
                Field f = ActivityLifecycleImpl.class.getDeclaredField(name);
                f.setAccessible(true);
                ((Collection<?>) f.get(tracker)).clear();
            }
            Field started = ActivityLifecycleImpl.class.getDeclaredField("startedCount");
            started.setAccessible(true);
            started.setInt(tracker, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
