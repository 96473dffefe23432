/*
 * Non-cancelable bottom sheet that inflates the re-login layout without data binding. initView
 * receives the inflated view but attaches no behavior, so the sheet only displays the layout.
 */
package com.renrirex.feature.appstore.utils.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.renrirex.feature.appstore.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 第三方应用对话框
 */
public class ThirdAppDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), R.style.bottom_dialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_re_login, null, false);
        dialog.setContentView(view);
        // Back and outside touches are blocked on the dialog, and setCancelable(false) on the
        // fragment keeps DialogFragment from reapplying its default.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        initView(view);

        setCancelable(false);

        return dialog;
    }

    private void initView(View view) {}
}
