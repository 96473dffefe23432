/*
 * A Fragment base that splits setup across lifecycle callbacks. onCreate passes the arguments to
 * initData. onCreateView inflates bindLayout() into mContentView, wires the back icon and colors
 * the status bar. onViewCreated then calls initView and doBusiness. The dialog shows confirm and
 * cancel buttons and calls back only on confirm.
 */
package com.renrirex.xm.base.core.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrirex.xm.base.R;
import com.renrirex.xm.base.core.base.BaseFragment;
import com.renrirex.xm.launcher.Callback0;
import com.renrirex.xm.utils.BarUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public abstract class CommonFragment extends BaseFragment implements ICommonView {
    /**
     * Stays null when bindLayout() is zero or less, and onCreateView then returns null.
     */
    protected View mContentView;
    protected LayoutInflater mInflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData(getArguments());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Stored before setContentView, which inflates with it.
        mInflater = inflater;
        setContentView();
        initStatusBar();
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mContentView is the view onCreateView returned, so it is the same object as view.
        initView(mContentView);
        doBusiness();
    }

    protected void initStatusBar() {
        View barView = mContentView.findViewById(R.id.barStatusColorFragmentFakeStatusBar);
        if (barView != null) {
            BarUtils.setStatusBarColor(barView, getStatusColor());
        }
        // The light-mode flag applies to the host activity, not only to this fragment.
        BarUtils.setStatusBarLightMode(requireActivity(), isLightMode());
    }

    /**
     * The defaults are white with light mode on; subclasses override these to change them.
     */
    protected int getStatusColor() {
        return Color.WHITE;
    }

    protected boolean isLightMode() {
        return true;
    }

    @Override
    public void setContentView() {
        if (bindLayout() <= 0) {
            return;
        }
        mContentView = mInflater.inflate(bindLayout(), null);
        View backView = mContentView.findViewById(R.id.iv_title_left);
        if (null != backView) {
            backView.setOnClickListener(v -> clickBack());
        }
    }

    /**
     * Can be overridden; the default hands back handling to the host activity.
     */
    protected void clickBack() {
        requireActivity().onBackPressed();
    }

    @Override
    public void showDialog(int titleRes, int messageRes, Callback0 callback) {
        // requireContext throws if the fragment is detached. Cancel only dismisses the dialog, and
        // confirm invokes the callback.
        new MaterialAlertDialogBuilder(requireContext(), R.style.bw_dialog)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(R.string.btn_confirm, (dialog, which) -> callback.invoke())
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    /**
     * 初始化传入数据
     *
     * @param bundle 传入数据
     */
    public void initData(Bundle bundle) {
    }

}
