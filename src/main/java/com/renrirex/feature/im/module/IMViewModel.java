/*
 * Holds one observable login-status flag, which starts as false.
 */
package com.renrirex.feature.im.module;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class IMViewModel extends ViewModel {

    public MutableLiveData<Boolean> loginStatus = new MutableLiveData<>(false);
}
