/*
 * Keeps the activities reported by the Application lifecycle callbacks as weak references, ordered
 * oldest to newest. Creation and resume move an activity to the end, destruction removes it, and
 * lookups skip activities that have already been collected. A count of started activities drives
 * the foreground and background events. Listeners hear onForeground when the count rises from zero
 * and onBackground when it falls back to zero, unless the activity involved is changing
 * configuration. Every read or change of the list goes through a synchronized method on this
 * instance.
 */
package com.renrirex.xm.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks the started activities (registered by BaseApplication) and tells listeners when the app
 * goes to the foreground or the background.
 */
public class ActivityLifecycleImpl implements Application.ActivityLifecycleCallbacks {

    public interface OnAppStatusChangedListener {
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }

    private static final ActivityLifecycleImpl INSTANCE = new ActivityLifecycleImpl();
    /**
     * Weak references let activities be garbage-collected even if their destroy callback never
     * arrives; remove prunes the dead entries.
     */
    private final LinkedList<WeakReference<Activity>> activities = new LinkedList<>();
    /**
     * Copy-on-write list, so a listener can add or remove listeners while being notified without
     * breaking the loop in progress.
     */
    private final List<OnAppStatusChangedListener> listeners = new CopyOnWriteArrayList<>();
    private int startedCount;

    public static ActivityLifecycleImpl getInstance() {
        return INSTANCE;
    }

    public void addOnAppStatusChangedListener(OnAppStatusChangedListener listener) {
        // Duplicates are ignored, so a listener added twice is notified only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnAppStatusChangedListener(OnAppStatusChangedListener listener) {
        listeners.remove(listener);
    }

    /**
     * The most recently created or resumed activity that is not finishing, or null.
     */
    public synchronized Activity getTopActivity() {
        // Walks from newest to oldest. For example, with A then B where B is finishing, A is
        // returned.
        for (Iterator<WeakReference<Activity>> it = activities.descendingIterator(); it.hasNext(); ) {
            Activity activity = it.next().get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    public synchronized List<Activity> getActivityList() {
        List<Activity> list = new ArrayList<>();
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            if (activity != null) list.add(activity);
        }
        return list;
    }

    private synchronized void moveToTop(Activity activity) {
        // Removing first keeps each activity in the list at most once, so resuming an older
        // activity moves it to the end.
        remove(activity);
        activities.add(new WeakReference<>(activity));
    }

    private synchronized void remove(Activity activity) {
        for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext(); ) {
            Activity a = it.next().get();
            // Also drops entries whose activity has already been collected.
            if (a == null || a == activity) it.remove();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // The activity is recorded at creation, so getTopActivity can return it before it resumes.
        moveToTop(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // The post-increment tests the old value, so the first start after none (0 to 1) fires
        // onForeground. A start by an activity that is changing configuration still counts but
        // fires nothing.
        if (startedCount++ == 0 && !activity.isChangingConfigurations()) {
            for (OnAppStatusChangedListener listener : listeners) listener.onForeground(activity);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        moveToTop(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The greater-than-zero guard keeps the count from going negative when a stop has no
        // recorded start. A drop from 1 to 0 fires onBackground unless the stopping activity is
        // changing configuration.
        if (startedCount > 0 && --startedCount == 0 && !activity.isChangingConfigurations()) {
            for (OnAppStatusChangedListener listener : listeners) listener.onBackground(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        remove(activity);
    }
}
