/*
 * LiveData holder for the web sandbox screen with five View visibility values and a title. The
 * bar, loading animation and web view start GONE, back and close start VISIBLE, and the title
 * starts empty.
 */
package com.renrirex.feature.appstore.ui.sandbox.html;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 网页沙盒页面状态：标题栏、返回、关闭、加载动画、网页的显示与标题
 */
public class HtmlBoxViewModel extends ViewModel {
    public final MutableLiveData<Integer> barVis = new MutableLiveData<>(View.GONE);
    public final MutableLiveData<Integer> backVis = new MutableLiveData<>(View.VISIBLE);
    public final MutableLiveData<Integer> quitVis = new MutableLiveData<>(View.VISIBLE);
    public final MutableLiveData<Integer> animVis = new MutableLiveData<>(View.GONE);
    public final MutableLiveData<Integer> webVis = new MutableLiveData<>(View.GONE);
    public final MutableLiveData<CharSequence> title = new MutableLiveData<>("");

    public void setTitle(String title) {
        // setValue is a main-thread call under LiveData rules.
        this.title.setValue(title);
    }
}
