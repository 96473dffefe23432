/*
 * Opens the system contact picker; the callback gets the chosen contact's Uri, or null when
 * nothing was picked.
 */
package com.renrirex.xm.launcher;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.contract.ActivityResultContracts;

public class PickContactLauncher extends XActivityResultLauncher<Void, Uri> {

    public PickContactLauncher(ActivityResultCaller caller) {
        super(caller, new ActivityResultContracts.PickContact());
    }

    public void launch(ActivityResultCallback<Uri> callback) {
        // The contract takes no input, so null stands in as the Void argument.
        launch(null, callback);
    }
}
