/*
 * Lazily requests the process-wide CameraX provider on the first call and publishes it through one
 * LiveData. Because the LiveData lives in a ViewModel, observers get the same instance across
 * configuration changes and receive the provider once the future completes.
 */
package com.renrirex.feature.common.scan;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.renrirex.xm.log.XLog;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * 提供 CameraX 的 ProcessCameraProvider。CameraX 不可用时不发出值;观察者绑定相机时的错误
 * (例如设备没有后置相机)只记录日志。
 */
public class CameraXViewModel extends AndroidViewModel {
    private static final String TAG = "CameraXViewModel";
    private MutableLiveData<ProcessCameraProvider> cameraProviderLiveData;

    public CameraXViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<ProcessCameraProvider> getProcessCameraProvider() {
        // Only the first call starts getInstance. Later calls return the same LiveData, so adding
        // observers never starts a second request.
        if (cameraProviderLiveData == null) {
            cameraProviderLiveData = new MutableLiveData<>();
            ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(getApplication());
            // The listener runs on the main executor, which is why setValue rather than postValue
            // can be used here.
            future.addListener(() -> {
                try {
                    cameraProviderLiveData.setValue(future.get());
                } catch (Exception e) {
                    XLog.e(TAG, "Unhandled exception", e);
                }
            }, ContextCompat.getMainExecutor(getApplication()));
        }
        return cameraProviderLiveData;
    }
}
