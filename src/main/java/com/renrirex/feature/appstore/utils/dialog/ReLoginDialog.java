/*
 * Bottom sheet shown when the login has expired, asking the current user to enter the password
 * again. The data-bound layout calls the Listener's actions: showPassword toggles the field
 * between hidden and visible, and verify retries login with the stored login request plus the
 * typed password. The sheet blocks back and outside touches, so within this code only a successful
 * login closes it.
 */
package com.renrirex.feature.appstore.utils.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;

import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.databinding.DialogReLoginBinding;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.user.UserAPI;
import com.renrirex.xm.user.UserData;
import com.renrirex.xm.user.entity.LoginRequest;
import com.renrirex.xm.utils.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * 用户登录过期时的提示对话框
 * 提示用户重新输入密码
 */
public class ReLoginDialog extends BottomSheetDialogFragment {

    private DialogReLoginBinding binding;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), R.style.bottom_dialog);
        binding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()),
                R.layout.dialog_re_login,
                null,
                false);
        binding.setVariable(BR.listener, new Listener());

        dialog.setContentView(binding.getRoot());
        // Both the dialog and the fragment are set non-cancelable; DialogFragment applies its own
        // cancelable flag to its dialog during setup, so the fragment flag keeps the dialog
        // settings from being overridden.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);

        // The tip's placeholder is filled with AccountManager.getUserId().
        binding.dialogReLoginTvTip.setText(getString(R.string.password_change_with_user,AccountManager.getUserId()));
        return dialog;
    }

    /**
     * Event listener for {@link ReLoginDialog}.
     */
    public class Listener {

        /**
         * Only an input type of exactly text plus password counts as hidden and switches to
         * visible; any other type switches to hidden, with the icon set to match.
         */
        public BindingAction showPassword = new BindingAction(() -> {
            AppCompatEditText edit = binding.dialogReLoginEtPassword;
            //密码当前是否为隐藏状态
            if(edit.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)){
                edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                binding.dialogReLoginBtnPwdVisible.setBackgroundResource(R.drawable.ic_baseline_visibility_off_24);
            }else {
                edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                binding.dialogReLoginBtnPwdVisible.setBackgroundResource(R.drawable.ic_baseline_visibility_24);
            }
            // Puts the cursor after the last character, e.g. 8 typed characters put it at 8, so
            // typing continues at the end.
            edit.setSelection(edit.getEditableText().length());
        });

        public BindingAction verify = new BindingAction(() -> {
            //验证通过则关闭该对话框
            LoginRequest loginRequest = UserAPI.getLoginRequest();
            // Reuses the stored login request and replaces only its password.
            loginRequest.setPassword(binding.dialogReLoginEtPassword.getEditableText().toString());
            UserAPI.login(loginRequest, new UserAPI.CasCallback() {

                @Override
                public void success(UserData data) {
                    // On success the sheet closes and confirms; on failure it stays open and shows
                    // the returned message so the user can retry.
                    dismiss();
                    ToastUtils.showShort(R.string.verified_passed);
                }

                @Override
                public void fail(int code, String msg) {
                    ToastUtils.showShort(msg);
                }
            });
        });
    }
}
