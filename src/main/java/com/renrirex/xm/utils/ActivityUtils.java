/*
 * Two static helpers: one asks the PackageManager for a package's main launcher activity, and the
 * other finishes each activity the lifecycle tracker still holds.
 */
package com.renrirex.xm.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class ActivityUtils {

    /**
     * The class name of a package's launcher activity, or "" when it has none.
     */
    public static String getLauncherActivity(String pkg) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(pkg);
        List<ResolveInfo> infos = Utils.getApp().getPackageManager().queryIntentActivities(intent, 0);
        // When a package has several launcher activities, the first match returned is used.
        return infos == null || infos.isEmpty() ? "" : infos.get(0).activityInfo.name;
    }

    public static void finishAllActivities() {
        List<Activity> list = ActivityLifecycleImpl.getInstance().getActivityList();
        // Finishes from newest to oldest, working on a copied list so that destroy callbacks do
        // not disturb the loop.
        for (int i = list.size() - 1; i >= 0; i--) {
            list.get(i).finish();
        }
    }
}
