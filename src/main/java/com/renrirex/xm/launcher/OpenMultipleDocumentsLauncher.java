/*
 * Lets the user pick documents through the system's open-multiple-documents contract; the callback
 * gets the list of chosen Uris, which is empty when the user cancels.
 */
package com.renrirex.xm.launcher;

import android.net.Uri;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.List;

/**
 * launch(mimeTypes, callback) picks several documents.
 */
public class OpenMultipleDocumentsLauncher extends XActivityResultLauncher<String[], List<Uri>> {

    public OpenMultipleDocumentsLauncher(ActivityResultCaller caller) {
        super(caller, new ActivityResultContracts.OpenMultipleDocuments());
    }
}
