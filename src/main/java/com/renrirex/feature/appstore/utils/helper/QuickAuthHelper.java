/*
 * Persists the app-lock and quick-login switches and gesture patterns in one lazily created
 * preference store, and checks whether the device can offer biometric or face authentication. Two
 * parallel key sets keep unlock settings apart from login settings, each with a fingerprint, face
 * and gesture switch plus a stored gesture string. enableQuickUnlock combines the stored switches
 * with the hardware checks, so a biometric or face switch takes effect only when its capability
 * test passes. A separate in-memory flag records login mode and is not written to the store.
 */
package com.renrirex.feature.appstore.utils.helper;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import androidx.biometric.BiometricManager;

import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.provider.appstore.FaceProvider;
import com.renrirex.xm.utils.SharePrefUtils;
import com.renrirex.xm.utils.Utils;
import com.therouter.TheRouter;

public class QuickAuthHelper {
    private static final String TAG = "QuickAuthHelper";

    /**
     * 应用锁.
     */
    //指纹
    public static final String KEY_ENABLE_FINGERPRINT_UNLOCK = "key_enable_fingerprint";
    //人脸
    public static final String KEY_ENABLE_FACE_UNLOCK = "key_enable_face";
    //手势密码
    public static final String KEY_ENABLE_GESTURE_UNLOCK = "key_enable_gesture";
    //手势密码
    public static final String KEY_GESTURE_UNLOCK = "key_gesture";

    /**
     * 快捷登录.
     */
    //指纹
    public static final String KEY_ENABLE_FINGERPRINT_LOGIN = "key_enable_fingerprint_login";
    //人脸
    public static final String KEY_ENABLE_FACE_LOGIN = "key_enable_face_login";
    //手势密码
    public static final String KEY_ENABLE_GESTURE_LOGIN = "key_enable_gesture_login";
    //手势密码
    public static final String KEY_GESTURE_LOGIN = "key_gesture_login";

    /**
     * Created on first use by getInstance; every getter, setter and clearCache call reads or
     * writes through this one store named sp_security.
     */
    private static SharePrefUtils INSTANCE;

    /**
     * Held only in memory, so it starts false in each new process and is never saved with the
     * other settings.
     */
    private static boolean ENABLE_LOGIN_MODE;

    private static SharePrefUtils getInstance() {
        if (INSTANCE == null) {
            INSTANCE = SharePrefUtils.getInstance("sp_security");
        }
        return INSTANCE;
    }

    /**
     * Calls clear on the shared store that backs every unlock and login switch and both gesture
     * patterns; the in-memory login-mode flag is left as it is.
     */
    public static void clearCache() {
        getInstance().clear();
    }

    public static boolean enableQuickUnlock() {
        // Gesture is checked first and needs no hardware test; fingerprint and face count only
        // while the device passes its capability check, so a saved true switch is ignored once
        // that check fails.
        return enableGestureUnlock()
                || (supportBiometric() && enableFingerprintUnlock())
                || (supportFace() && enableFaceUnlock());
    }

    public static boolean enableLoginMode() {
        return ENABLE_LOGIN_MODE;
    }

    public static void enableLoginMode(boolean enable) {
        ENABLE_LOGIN_MODE = enable;
    }

    public static boolean supportFace() {
        // Face support needs both a FaceProvider registered with TheRouter and a front camera that
        // passes checkFrontCamera.
        return TheRouter.get(FaceProvider.class) != null && checkFrontCamera(Utils.getApp());
    }

    public static boolean supportBiometric() {
        BiometricManager biometricManager = BiometricManager.from(Utils.getApp());
        // Accepts BIOMETRIC_SUCCESS or BIOMETRIC_ERROR_NONE_ENROLLED for strong or weak
        // biometrics, so a device with a sensor but nothing enrolled still reports support; the
        // two comparisons are joined with a non-short-circuit | and canAuthenticate is queried
        // twice.
        return biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG
                | BiometricManager.Authenticators.BIOMETRIC_WEAK)
                == BiometricManager.BIOMETRIC_SUCCESS
                | biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG
                | BiometricManager.Authenticators.BIOMETRIC_WEAK)
                == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
    }

    public static boolean enableFingerprintUnlock() {
        return getInstance().getBoolean(KEY_ENABLE_FINGERPRINT_UNLOCK);
    }

    public static boolean enableFaceUnlock() {
        return getInstance().getBoolean(KEY_ENABLE_FACE_UNLOCK);
    }

    public static boolean enableGestureUnlock() {
        return getInstance().getBoolean(KEY_ENABLE_GESTURE_UNLOCK);
    }

    public static void setEnableFingerprintUnlock(boolean enable) {
        getInstance().put(KEY_ENABLE_FINGERPRINT_UNLOCK, enable);
    }

    public static void setEnableFaceUnlock(boolean enable) {
        getInstance().put(KEY_ENABLE_FACE_UNLOCK, enable);
    }

    public static void setEnableGestureUnlock(boolean enable) {
        getInstance().put(KEY_ENABLE_GESTURE_UNLOCK, enable);
    }

    /**
     * Returns the gesture string as saveUnlockGesturePattern stored it; the login pattern is kept
     * under its own key and never mixes with this one.
     */
    public static String getUnlockGesturePattern() {
        return getInstance().getString(KEY_GESTURE_UNLOCK);
    }

    public static void saveUnlockGesturePattern(String data) {
        getInstance().put(KEY_GESTURE_UNLOCK, data);
    }

    public static boolean enableFingerprintLogin() {
        return getInstance().getBoolean(KEY_ENABLE_FINGERPRINT_LOGIN);
    }

    public static boolean enableFaceLogin() {
        return getInstance().getBoolean(KEY_ENABLE_FACE_LOGIN);
    }

    public static boolean enableGestureLogin() {
        return getInstance().getBoolean(KEY_ENABLE_GESTURE_LOGIN);
    }

    public static void setEnableFingerprintLogin(boolean enable) {
        getInstance().put(KEY_ENABLE_FINGERPRINT_LOGIN, enable);
    }

    public static void setEnableFaceLogin(boolean enable) {
        getInstance().put(KEY_ENABLE_FACE_LOGIN, enable);
    }

    public static void setEnableGestureLogin(boolean enable) {
        getInstance().put(KEY_ENABLE_GESTURE_LOGIN, enable);
    }

    public static String getLoginGesturePattern() {
        return getInstance().getString(KEY_GESTURE_LOGIN);
    }

    public static void saveLoginGesturePattern(String data) {
        getInstance().put(KEY_GESTURE_LOGIN, data);
    }

    public static boolean checkFrontCamera(Context context) {
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            // 获取可用相机设备列表
            String[] cameraIds = cameraManager.getCameraIdList();
            // Returns true at the first front-facing camera that has any SurfaceTexture output
            // size of at least 1.6 million pixels; cameras whose facing is unknown are skipped.
            for (String cameraId : cameraIds) {
                // 获取相机特性
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                // 镜头朝向
                Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                //是否为前置摄像头
                if (lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                    StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    Size[] outputSizes = map.getOutputSizes(SurfaceTexture.class);
                    if (outputSizes != null && outputSizes.length > 0) {
                        //分辨率必须大于等于160W像素
                        for (Size size : outputSizes) {
                            // For example 1920x1080 gives 2,073,600 pixels and passes, while
                            // 1280x720 gives 921,600 and does not.
                            if (size.getHeight() * size.getWidth() >= 1600 * 1000) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (CameraAccessException e) {
            XLog.e(TAG, "checkCamera", e);
            // A camera access failure is logged and treated as no usable front camera, which also
            // makes supportFace return false.
            return false;
        }
        return false;
    }
}
