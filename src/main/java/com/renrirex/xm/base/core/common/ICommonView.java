package com.renrirex.xm.base.core.common;

import android.view.View;

import com.renrirex.xm.launcher.Callback0;

/**
 * A screen built from a plain layout: bindLayout() is inflated by setContentView(), then
 * initView(view) and doBusiness() run.
 */
public interface ICommonView {
    int bindLayout();

    void setContentView();

    void initView(View view);

    void doBusiness();

    void showDialog(int titleRes, int messageRes, Callback0 callback);
}
