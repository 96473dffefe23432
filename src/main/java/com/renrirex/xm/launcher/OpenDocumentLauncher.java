/*
 * Lets the user pick one document through the system's open-document contract; the callback gets
 * its Uri, or null when the picker is cancelled.
 */
package com.renrirex.xm.launcher;

import android.net.Uri;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * launch(mimeTypes, callback) picks one document.
 */
public class OpenDocumentLauncher extends XActivityResultLauncher<String[], Uri> {

    public OpenDocumentLauncher(ActivityResultCaller caller) {
        super(caller, new ActivityResultContracts.OpenDocument());
    }
}
