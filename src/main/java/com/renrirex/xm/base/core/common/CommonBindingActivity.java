/*
 * A data-binding Activity base that, after super.onCreate, colors the status bar, hooks the title
 * bar's back icon and title text, and calls doBusiness. Every showDialog overload ends in the
 * four-argument version, which reports confirm as true and cancel as false to a Callback1. The
 * Callback0 variants show no cancel button. The class also receives app foreground and background
 * events and only logs them.
 */
package com.renrirex.xm.base.core.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.renrirex.xm.base.R;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.base.core.binding.BindingActivity;
import com.renrirex.xm.launcher.Callback0;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.ActivityLifecycleImpl;
import com.renrirex.xm.utils.BarUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jakewharton.rxbinding4.view.RxView;

import java.util.concurrent.TimeUnit;

public abstract class CommonBindingActivity<V extends ViewDataBinding> extends BindingActivity<V> implements ICommonBindingView, ActivityLifecycleImpl.OnAppStatusChangedListener {

    private AppCompatTextView tvTitle;
    /**
     * The back icon runs this action, which calls onBackPressed; getIvLeftAction exposes it.
     */
    private final BindingAction ivLeftAction = new BindingAction(this::onBackPressed);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The view lookups below run after super.onCreate and only find views if the layout is in
        // place by then.
        super.onCreate(savedInstanceState);
        initStatusBar();
        initActionBar();
        doBusiness();
    }

    /**
     * 初始化状态栏
     */
    protected void initStatusBar() {
        View barView = findViewById(R.id.barStatusColorFragmentFakeStatusBar);
        if (barView != null) BarUtils.setStatusBarColor(barView, getStatusColor());
        BarUtils.setStatusBarLightMode(this, isLightMode());
    }

    /**
     * 初始化导航栏
     */
    private void initActionBar() {
        View ivLeft = findViewById(R.id.iv_title_left);
        if (ivLeft != null) {
            // throttleFirst(400 ms) handles the first tap and drops the rest within 400 ms, so a
            // fast double tap on back fires once.
            RxView.clicks(ivLeft).throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(unit -> {
                    if (ivLeftAction != null) {
                        ivLeftAction.execute();
                    }
                });
        }
        tvTitle = findViewById(R.id.tv_title_text);
    }

    /**
     * Replaces Activity's setTitle: only the layout's title text view changes, and nothing happens
     * when the layout has none.
     */
    public void setTitle(CharSequence title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * 修改标题
     * @param titleRes titleRes
     */
    public void setTitle(@StringRes int titleRes) {
        if (tvTitle != null) {
            tvTitle.setText(titleRes);
        }
    }

    public BindingAction getIvLeftAction() {
        return ivLeftAction;
    }

    protected @ColorInt
    int getStatusColor() {
        return getResources().getColor(R.color.mobile_status_bar_color);
    }

    protected boolean isLightMode() {
        return getResources().getBoolean(R.bool.mobile_status_light);
    }

    @Override
    public void showDialog(int titleRes, int messageRes, Callback0 callback) {
        // Resolves the strings and, through the String/Callback0 overload, shows a confirm button
        // only.
        showDialog(getString(titleRes), getString(messageRes), callback);
    }


    public void showDialog(int titleRes, int messageRes, Callback1<Boolean> callback) {
        showDialog(getString(titleRes), getString(messageRes), true/*showCancel*/, callback);
    }

    public void showDialog(String title, String message, Callback0 callback) {
        // The wrapper ignores the boolean; with no cancel button added, only confirm reaches it.
        showDialog(title, message, false/*showCancel*/, b -> callback.invoke());
    }

    public void showDialog(String title, String message, Callback1<Boolean> callback) {
        showDialog(title, message, true/*showCancel*/, callback);
    }

    /**
     * Cancelability is left at the builder's default, so a back press can close the dialog without
     * any callback.
     */
    public void showDialog(String title, String message, boolean showCancel, Callback1<Boolean> callback) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.bw_dialog)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.btn_confirm, getListener(callback, true));
        if (showCancel) {
            builder.setNegativeButton(R.string.btn_cancel, getListener(callback, false));
        }
        builder.show();
    }

    /**
     * A null callback is allowed; the button then only dismisses the dialog.
     */
    private DialogInterface.OnClickListener getListener(Callback1<Boolean> callback, boolean isPositive) {
        return (dialog, which) -> {
            if (callback != null) {
                callback.invoke(isPositive);
            }
        };
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    public void onForeground(Activity activity) {
        // Only logs; TAG comes from the superclass.
        XLog.i(TAG, "onForeground");
    }

    @Override
    public void onBackground(Activity activity) {
        XLog.i(TAG, "onBackground");
    }

    @Override
    public void doBusiness() {
    }
}
