/*
 * Observable state of the unlock-settings screen: the fingerprint and face options start hidden
 * (View.GONE), and the gesture, fingerprint and face switches start from QuickAuthHelper's
 * settings.
 */
package com.renrirex.feature.appstore.ui.security;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.renrirex.feature.appstore.utils.helper.QuickAuthHelper;
import com.renrirex.xm.base.core.common.CommonViewModel;

/**
 * The switch values are read from QuickAuthHelper once, when the view model is built, so later
 * changes there do not show up here by themselves.
 */
public class UnlockSettingsViewModel extends CommonViewModel {

    /**
     * 是否支持指纹
     */
    public MutableLiveData<Integer> supportFingerprint = new MutableLiveData<>(View.GONE);
    /**
     * 是否支持人脸
     */
    public MutableLiveData<Integer> supportFace = new MutableLiveData<>(View.GONE);
    /**
     * 是否启用手势
     */
    public MutableLiveData<Boolean> enableGesture = new MutableLiveData<>(QuickAuthHelper.enableGestureUnlock());
    /**
     * 是否启用指纹
     */
    public MutableLiveData<Boolean> enableFingerprint = new MutableLiveData<>(QuickAuthHelper.enableFingerprintUnlock());
    /**
     * 是否启用人脸
     */
    public MutableLiveData<Boolean> enableFace = new MutableLiveData<>(QuickAuthHelper.enableFaceUnlock());
}
