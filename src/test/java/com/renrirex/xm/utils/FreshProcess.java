package com.renrirex.xm.utils;

import com.therouter.TheRouter;
import com.therouter.inject.RecyclerBin;
import com.therouter.inject.RouterInject;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each Robolectric test starts the app anew, as a new process would, but static state lives on in
 * the JVM. A process-wide tracker must not keep the activities, the started count and the
 * foreground listeners of earlier tests: they would make later screens navigate from a stale
 * activity or miss a return to the foreground. TheRouter, set up once per JVM, must not hand out
 * services that it cached or that a test added for an earlier test. The app sets its modules up
 * once per process (AppstoreApp), so each test's app must do so again: its language, server
 * address, user service and unlock settings must not be those an earlier test left, nor may an IM
 * login that an earlier test left under way block this one's. Run before each test's application
 * is created (registered in META-INF/services).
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
            RouterInject inject = TheRouter.getRouterInject();
            Field bin = RouterInject.class.getDeclaredField("mRecyclerBin");
            bin.setAccessible(true);
            bin.set(inject, new RecyclerBin());
            Field custom = RouterInject.class.getDeclaredField("mCustomInterceptors");
            custom.setAccessible(true);
            ((Collection<?>) custom.get(inject)).removeIf(i -> !i.getClass().getName().startsWith("a."));
            Field once = Class.forName("com.renrirex.feature.appstore.AppstoreApp").getDeclaredField("initialized");
            once.setAccessible(true);
            ((AtomicBoolean) once.get(null)).set(false);
            Field security = Class.forName("com.renrirex.feature.appstore.utils.helper.QuickAuthHelper").getDeclaredField("INSTANCE");
            security.setAccessible(true);
            security.set(null, null);
            Field imLogin = Class.forName("com.renrirex.feature.im.IMInitProvider").getDeclaredField("LOGGING_IN");
            imLogin.setAccessible(true);
            ((AtomicBoolean) imLogin.get(null)).set(false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
