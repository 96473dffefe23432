/*
 * Bottom-sheet menu of extra actions for an HTML5 app. onCreateDialog inflates the more-options
 * layout into a styled BottomSheetDialog, then initView wires two views to BindingAction fields.
 * Cancel dismisses the sheet; feedback opens the feedback app by its code and then dismisses.
 */
package com.renrirex.feature.appstore.utils.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.utils.AppstoreConstants;
import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * HTML5应用的更多功能对话框
 */
public class HtmlFeatureDialog extends BottomSheetDialogFragment {

    /**
     * Public fields can be swapped by a caller; the click listeners read the field when clicked,
     * so a replacement made before the click is the one that runs.
     */
    public BindingAction cancel = new BindingAction(this::dismiss);

    /**
     * requireActivity is read at click time while the fragment is attached; dismiss follows once
     * openApp returns, and openApp hands its result to a callback.
     */
    public BindingAction feedback = new BindingAction(() -> {
        AccessAppHelper.openApp(requireActivity(), AppstoreConstants.APP_CODE_FEEDBACK);
        dismiss();
    });

    /**
     * No view in initView triggers collect or reload, so they do nothing unless a caller replaces
     * them.
     */
    public BindingAction collect = new BindingAction(() -> {});
    public BindingAction reload = new BindingAction(() -> {});

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), R.style.bottom_dialog);

        // Inflated without a parent, then handed to the dialog as its content.
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_html_more,null,false);
        dialog.setContentView(view);
        initView(view);

        return dialog;
    }

    /**
     * Views are looked up by id in the inflated layout, so both ids must exist in dialog_html_more
     * or setOnClickListener fails.
     */
    private void initView(View view) {
        view.findViewById(R.id.html_more_tv_cancel).setOnClickListener(v -> cancel.execute());
        view.findViewById(R.id.dialog_feature_ll_feedback).setOnClickListener(v -> feedback.execute());
    }
}
