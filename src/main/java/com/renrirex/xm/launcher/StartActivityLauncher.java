/*
 * Starts an activity for a result and unpacks the returned ActivityResult into its two parts for
 * the caller.
 */
package com.renrirex.xm.launcher;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.contract.ActivityResultContracts;

public class StartActivityLauncher extends XActivityResultLauncher<Intent, ActivityResult> {

    public StartActivityLauncher(ActivityResultCaller caller) {
        super(caller, new ActivityResultContracts.StartActivityForResult());
    }

    /**
     * Hands back the result code and the returned data.
     */
    public void launch(Intent intent, Callback2<Integer, Intent> callback) {
        // The callback is called without a null check, so it must be non-null or the result
        // delivery throws a NullPointerException.
        launch(intent, result -> callback.invoke(result.getResultCode(), result.getData()));
    }
}
