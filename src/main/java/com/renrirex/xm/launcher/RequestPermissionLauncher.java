/*
 * Asks for a single runtime permission and splits the boolean answer into a granted callback and a
 * denied callback.
 */
package com.renrirex.xm.launcher;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.contract.ActivityResultContracts;

public class RequestPermissionLauncher extends XActivityResultLauncher<String, Boolean> {
    /**
     * Registered in the constructor together with this launcher, since registration has to happen
     * before the caller starts.
     */
    private final AppDetailsSettingsLauncher appDetailsSettingsLauncher;

    public RequestPermissionLauncher(ActivityResultCaller caller) {
        super(caller, new ActivityResultContracts.RequestPermission());
        appDetailsSettingsLauncher = new AppDetailsSettingsLauncher(caller);
    }

    /**
     * Asks for one permission; on a denial the callback gets a launcher for the app's settings.
     */
    public void launch(String permission, Callback0 granted, Callback1<AppDetailsSettingsLauncher> denied) {
        launch(permission, result -> {
            // Boolean.TRUE.equals treats a null result the same as a denial.
            if (Boolean.TRUE.equals(result)) {
                // Either callback may be null; a missing one is simply skipped.
                if (granted != null) granted.invoke();
            } else if (denied != null) {
                denied.invoke(appDetailsSettingsLauncher);
            }
        });
    }
}
