/*
 * LiveData holder for the inner sandbox screen with four visibility values, all starting GONE, and
 * a title that stays null until setTitle runs on the main thread.
 */
package com.renrirex.feature.appstore.ui.sandbox.inner;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class InnerBoxViewModel extends ViewModel {

    public final MutableLiveData<Integer> titleVis = new MutableLiveData<>(View.GONE);
    public final MutableLiveData<Integer> backVis = new MutableLiveData<>(View.GONE);
    public final MutableLiveData<Integer> animVis = new MutableLiveData<>(View.GONE);
    public final MutableLiveData<Integer> webVis = new MutableLiveData<>(View.GONE);
    public final MutableLiveData<CharSequence> title = new MutableLiveData<>();

    public void setTitle(String title) {
        this.title.setValue(title);
    }
}
