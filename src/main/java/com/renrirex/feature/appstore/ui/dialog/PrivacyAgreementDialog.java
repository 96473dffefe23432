/*
 * Shows the privacy agreement web page inside a Material alert dialog and reports the user's
 * choice through a one-argument callback. The layout's confirm and cancel actions come from the
 * inner Listener, which reaches the enclosing dialog's callback field. Confirm reports true and
 * cancel reports false, and both then dismiss the dialog. The callback is optional, and a result
 * is only delivered if setCallback ran before the button was tapped.
 */
package com.renrirex.feature.appstore.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.databinding.DialogPrivacyAgreementBinding;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.launcher.Callback1;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.DefaultWebClient;

public class PrivacyAgreementDialog extends DialogFragment {
    /**
     * Stays null until setCallback runs; while null, the buttons only dismiss the dialog.
     */
    private Callback1<Boolean> confirmCallback;

    public void setCallback(Callback1<Boolean> confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The page address comes from a string resource, so resource qualifiers can change it.
        String privacyUrl = requireContext().getString(R.string.privacy_agreement);
        // Inflated with no parent so that its root can be handed to the dialog builder as the
        // custom view.
        DialogPrivacyAgreementBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_privacy_agreement, null, false);
        // Exposes the confirm and cancel actions to the layout through the listener binding
        // variable.
        binding.setVariable(BR.listener, new Listener());
        // The web view fills the binding's container and has a transparent progress indicator. It
        // asks before opening other apps, intercepts unknown URL schemes and shows a local error
        // layout when the main frame fails to load.
        AgentWeb.with(this)
                .setAgentWebParent(binding.dialogWebContainer, -1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(ContextCompat.getColor(requireContext(), R.color.transparent))
                .setAgentWebWebSettings(AgentWebSettingsImpl.getInstance())
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .interceptUnkownUrl()
                .createAgentWeb()
                .go(privacyUrl);
        return new MaterialAlertDialogBuilder(requireContext(), R.style.bw_dialog)
                .setView(binding.getRoot())
                .create();
    }

    /**
     * Not static, so that both actions can read the dialog's callback field and call its dismiss.
     */
    public class Listener {

        /**
         * Reports acceptance with true before closing.
         */
        public BindingAction confirm = new BindingAction(() -> {
            if (confirmCallback != null) {
                confirmCallback.invoke(true);
            }
            dismiss();
        });

        /**
         * Reports refusal with false before closing, in the same way as confirm.
         */
        public BindingAction cancel = new BindingAction(new BindingAction.Action() {
            @Override
            public void call() {
                if (confirmCallback != null) {
                    confirmCallback.invoke(false);
                }
                dismiss();
            }
        });
    }
}
