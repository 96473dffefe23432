/*
 * Dialog that shows a titled text field, optionally prefilled, and passes the typed string to an
 * InputCallback. onCreateDialog inflates a data-bound layout, binds a Listener whose confirm and
 * cancel actions the layout triggers, and wraps the view in a Material alert dialog. The
 * callback's boolean result decides whether confirm closes the dialog, so a caller can keep it
 * open to reject input.
 */
package com.renrirex.feature.appstore.utils.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.databinding.DialogInputBinding;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * 自定义输入框
 */
public class InputDialog extends DialogFragment {

    /**
     * These values are held only in fields, not in fragment arguments, so a fragment rebuilt
     * through the no-arg constructor gets 0 and nulls instead.
     */
    private final int titleResId;
    private final String content;
    private final InputCallback inputCallback;

    private DialogInputBinding binding;

    public InputDialog(int titleResId, String content,InputCallback inputCallback) {
        this.titleResId = titleResId;
        this.content = content;
        this.inputCallback = inputCallback;
    }

    /**
     * Used when the system recreates the dialog; the callback cannot be restored, so it closes.
     */
    public InputDialog() {
        this(0, null, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A title of 0 marks that no-arg case; dismissing here keeps a dialog with no title or
        // callback from being used.
        if (titleResId == 0) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated without a parent because the alert builder takes the root view.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_input, null, false);
        binding.setVariable(BR.listener, new Listener());

        binding.dialogInputTitleTxt.setText(titleResId);

        if(!TextUtils.isEmpty(content)){
            binding.dialogInputEdit.setText(content);
            // Cursor goes to the end of the prefilled text, e.g. content "abc" puts it at 3.
            binding.dialogInputEdit.setSelection(content.length());
        }

        return new MaterialAlertDialogBuilder(requireContext(), R.style.bw_dialog)
                .setView(binding.getRoot())
                .create();
    }

    /**
     * Event listener for {@link InputDialog}.
     */
    public class Listener {
        //确定
        public BindingAction confirm = new BindingAction(() -> {
            // With no callback, confirm just closes; with one, it closes only when inputResult
            // returns true, so returning false for empty text keeps the dialog open.
            if(inputCallback != null){
                if(inputCallback.inputResult(binding.dialogInputEdit.getEditableText().toString())){
                    dismiss();
                }
            }else {
                dismiss();
            }
        });

        //取消
        public BindingAction cancel = new BindingAction(InputDialog.this::dismiss);
    }

    public interface InputCallback{
        /**
         *
         * @param result 输入的内容
         * @return true:dismiss该对话框,否则:不做dismiss操作
         */
        boolean inputResult(String result);
    }
}
