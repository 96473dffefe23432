package com.renrirex.xm.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.renrirex.xm.define.PermissionDefine;
import com.renrirex.xm.launcher.Callback0;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.launcher.RequestPermissionLauncher;

public class PermissionUtils {

    /**
     * Asks for the permission when it is not granted yet and reports the outcome; on a denial the
     * permission's grant text is shown. Storage permissions follow the platform: from Android 11
     * writing to shared storage needs none, from Android 13 reading images needs READ_MEDIA_IMAGES.
     */
    public static void permission(PermissionDefine define, RequestPermissionLauncher launcher, Callback1<Boolean> callback) {
        permission(define, launcher, callback, null);
    }

    /**
     * As above; onDenied also runs after a denial.
     */
    public static void permission(PermissionDefine define, RequestPermissionLauncher launcher, Callback1<Boolean> callback, Callback0 onDenied) {
        String permission = define.getPermission();
        if (define == PermissionDefine.WRITE_EXTERNAL_STORAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            callback.invoke(true);
            return;
        }
        if (define == PermissionDefine.READ_EXTERNAL_STORAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        }
        if (checkSelfPermission(launcher.getContext(), permission)) {
            callback.invoke(true);
            return;
        }
        launcher.launch(permission, () -> callback.invoke(true), settings -> {
            ToastUtils.showShort(define.getGrantText());
            callback.invoke(false);
            if (onDenied != null) onDenied.invoke();
        });
    }

    public static boolean checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
