package com.renrirex.xm.launcher;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.contract.ActivityResultContracts;

import com.renrirex.xm.utils.FileUtils;

public class TakePictureLauncher extends XActivityResultLauncher<Uri, Boolean> {

    public TakePictureLauncher(ActivityResultCaller caller) {
        super(caller, new ActivityResultContracts.TakePicture());
    }

    /**
     * Takes a picture into a new temporary file and hands back its uri, or null when cancelled.
     */
    public void launch(ActivityResultCallback<Uri> callback) {
        Uri uri = FileUtils.fromFile(FileUtils.createTmpImgFile());
        launch(uri, success -> callback.onActivityResult(Boolean.TRUE.equals(success) ? uri : null));
    }
}
