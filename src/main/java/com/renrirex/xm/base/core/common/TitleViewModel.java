/*
 * Holds a screen title as observable LiveData that views can set and watch.
 */
package com.renrirex.xm.base.core.common;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 标题视图模型
 */
public class TitleViewModel extends ViewModel {
    public MutableLiveData<CharSequence> titleStr = new MutableLiveData<>();
}
