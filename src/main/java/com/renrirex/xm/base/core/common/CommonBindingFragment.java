/*
 * A data-binding Fragment base that calls doBusiness from onCreateView, right after the superclass
 * creates the root and before onViewCreated runs. Its showDialog overloads resolve strings, choose
 * whether a cancel button is shown, and send true for confirm and false for cancel to the
 * callback.
 */
package com.renrirex.xm.base.core.common;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrirex.xm.base.R;
import com.renrirex.xm.base.core.binding.BindingFragment;
import com.renrirex.xm.launcher.Callback0;
import com.renrirex.xm.launcher.Callback1;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public abstract class CommonBindingFragment<V extends ViewDataBinding> extends BindingFragment<V> implements ICommonBindingView{

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        Log.i(TAG, "onCreateView: ");
        // Runs before the root is returned, so work here cannot rely on onViewCreated having run.
        doBusiness();
        return root;
    }

    @Override
    public void showDialog(int titleRes, int messageRes, Callback0 callback) {
        showDialog(getString(titleRes), getString(messageRes), callback);
    }


    public void showDialog(int titleRes, int messageRes, Callback1<Boolean> callback) {
        showDialog(getString(titleRes), getString(messageRes), true/*showCancel*/, callback);
    }

    public void showDialog(String title, String message, Callback0 callback) {
        // showCancel is false, so only confirm can reach the wrapped Callback0, which ignores the
        // boolean.
        showDialog(title, message, false/*showCancel*/, b -> callback.invoke());
    }

    public void showDialog(String title, String message, Callback1<Boolean> callback) {
        showDialog(title, message, true/*showCancel*/, callback);
    }

    public void showDialog(String title, String message, boolean showCancel, Callback1<Boolean> callback) {
        // A detached fragment has no context; the dialog is then dropped instead of requireContext
        // throwing.
        if (getContext() == null){
            return;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext(), R.style.bw_dialog)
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
}
