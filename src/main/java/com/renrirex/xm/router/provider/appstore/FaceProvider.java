package com.renrirex.xm.router.provider.appstore;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/**
 * Face login: the screen to start; RESULT_OK means the face was verified.
 */
public interface FaceProvider {
    Intent getFaceIntent(FragmentActivity activity);
}
