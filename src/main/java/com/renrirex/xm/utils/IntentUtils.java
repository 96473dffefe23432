/*
 * Checks whether any activity can handle an intent, and builds an intent that opens the system
 * settings page of a given package.
 */
package com.renrirex.xm.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

public class IntentUtils {

    public static boolean isIntentAvailable(Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities in the default category, the ones an implicit
        // startActivity can reach.
        return !Utils.getApp().getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static Intent getLaunchAppDetailsSettingsIntent(String pkg, boolean isNewTask) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + pkg));
        return isNewTask ? intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) : intent;
    }
}
