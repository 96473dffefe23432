/*
 * Wraps the start-for-result contract to open the system's details screen for this app's own
 * package, ignoring whatever result comes back.
 */
package com.renrirex.xm.launcher;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.contract.ActivityResultContracts;

import com.renrirex.xm.utils.IntentUtils;

/**
 * Opens this app's system settings page (where a denied permission can be granted).
 */
public class AppDetailsSettingsLauncher extends XActivityResultLauncher<Intent, ActivityResult> {

    public AppDetailsSettingsLauncher(ActivityResultCaller caller) {
        super(caller, new ActivityResultContracts.StartActivityForResult());
    }

    public void launch() {
        // The empty callback means returning from the settings screen does nothing here; any
        // re-check of a permission is left to whoever called launch.
        launch(IntentUtils.getLaunchAppDetailsSettingsIntent(getContext().getPackageName(), false), result -> { });
    }
}
