/*
 * An Activity base whose onCreate runs a fixed sequence: initData with the intent extras, inflate
 * and set the bindLayout() layout, color the status bar, wire the title bar, then initView and
 * doBusiness. The status-bar and title-bar steps look views up by id, so they only find them after
 * setContentView has installed the layout. showDialog posts a non-cancelable confirm/cancel dialog
 * to the UI thread.
 */
package com.renrirex.xm.base.core.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.renrirex.xm.base.R;
import com.renrirex.xm.base.core.base.BaseActivity;
import com.renrirex.xm.launcher.Callback0;
import com.renrirex.xm.utils.BarUtils;
import com.renrirex.xm.utils.ThreadUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public abstract class CommonActivity extends BaseActivity implements ICommonView {

    /**
     * Stays null when bindLayout() returns zero or less, and initView then receives null.
     */
    public View mContentView;
    private FragmentActivity mActivity;
    private AppCompatTextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        initData(getIntent().getExtras());
        setContentView();
        initStatusBar();
        initActionBar();
        initView(mContentView);
        doBusiness();
    }

    @Override
    public void setContentView() {
        // A layout id of zero or less skips inflation and leaves the window content unset here.
        if (bindLayout() <= 0) {
            return;
        }
        mContentView = LayoutInflater.from(this).inflate(bindLayout(), null);
        setContentView(mContentView);
    }

    protected void initStatusBar() {
        // The fake status bar view is optional; without it only the light-mode flag is applied.
        View barView = findViewById(R.id.barStatusColorFragmentFakeStatusBar);
        if (barView != null) {
            BarUtils.setStatusBarColor(barView, getStatusColor());
        }
        BarUtils.setStatusBarLightMode(this, isLightMode());
    }

    protected @ColorInt
    int getStatusColor() {
        // The default color and light mode come from resources, and subclasses can override
        // either.
        return getResources().getColor(R.color.mobile_status_bar_color);
    }

    protected boolean isLightMode() {
        return getResources().getBoolean(R.bool.mobile_status_light);
    }

    /**
     * ActionBar 初始化
     */
    private void initActionBar() {
        View ivLeft = findViewById(R.id.iv_title_left);
        if (ivLeft != null) ivLeft.setOnClickListener(v -> clickBack());
        // Stays null if the layout has no title view, which makes both setTitleTxt overloads do
        // nothing.
        tvTitle = findViewById(R.id.tv_title_text);
    }

    protected void setTitleTxt(CharSequence text) {
        if (tvTitle != null) {
            tvTitle.setText(text);
        }
    }

    protected void setTitleTxt(@StringRes int res) {
        if (tvTitle != null) {
            tvTitle.setText(res);
        }
    }

    private void clickBack() {
        onBackPressed();
    }


    public FragmentActivity getActivity() {
        return mActivity;
    }

    @Override
    public void showDialog(int titleRes, int messageRes, Callback0 callback) {
        // Built inside runOnUiThread, so this can be called from a worker thread. A back press
        // cannot dismiss the dialog, and cancel closes it without calling back.
        ThreadUtils.runOnUiThread(()-> new MaterialAlertDialogBuilder(this, R.style.bw_dialog)
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setCancelable(false)
            .setPositiveButton(R.string.btn_confirm, (dialog, which) -> {
                if (callback != null) {
                    callback.invoke();
                }
            })
            .setNegativeButton(R.string.btn_cancel, null)
            .show());
    }

    /**
     * 初始化传入数据
     *
     * @param bundle 传入数据
     */
    public void initData(Bundle bundle) {
    }

}
