package com.renrirex.xm.launcher;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Opens this app's system settings page (where a denied permission can be granted).
 */
public class AppDetailsSettingsLauncher extends XActivityResultLauncher<Intent, ActivityResult> {

    public AppDetailsSettingsLauncher(ActivityResultCaller caller) {
        super(caller, new ActivityResultContracts.StartActivityForResult());
    }

    public void launch() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getContext().getPackageName(), null));
        launch(intent, result -> { });
    }
}
