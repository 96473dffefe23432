/*
 * Security settings page whose rows open the login mode page, the unlock settings page or the
 * debug activity through Listener actions bound to the layout. doBusiness makes the unlock text
 * both clickable and long-pressable: a tap runs unlockSettings, and a long hold flips the debug
 * flag and shows or hides the debug row. The login mode row appears only when
 * QuickAuthHelper.enableLoginMode() is true.
 */
package com.renrirex.feature.appstore.ui.security;

import android.content.Intent;
import android.view.View;

import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.databinding.FragmentAccountSecurityBinding;
import com.renrirex.feature.appstore.ui.debug.DebugFeatureActivity;
import com.renrirex.feature.appstore.utils.helper.QuickAuthHelper;
import com.renrirex.feature.common.FeatureHelper;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.base.core.binding.DataBindingConfig;
import com.renrirex.xm.base.core.common.CommonBindingFragment;
import com.renrirex.xm.base.listener.LongTouchListener;
import com.renrirex.xm.log.DebugUtils;
import com.renrirex.xm.router.entity.CommonPage;

@SuppressWarnings("all")
public class AccountSecurityFragment extends CommonBindingFragment<FragmentAccountSecurityBinding> {

    private Listener listener;


    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // The Listener is only created here, which is why the click handler in doBusiness checks
        // it for null.
        listener = new Listener();
        return new DataBindingConfig(R.layout.fragment_account_security)
                .addBindingParam(BR.listener, listener);
    }

    @Override
    public void doBusiness() {
        binding.fmSecurityUnlockTxt.setClickable(true);
        binding.fmSecurityUnlockTxt.setOnClickListener(view -> {
            if (listener != null) {
                listener.unlockSettings.execute();
            }
        });
        // 2 * 1000 is the hold threshold; each completed hold toggles DebugUtils once, and
        // visibility is read after the toggle so it shows the new state.
        binding.fmSecurityUnlockTxt.setOnTouchListener(new LongTouchListener(2 * 1000, () -> {
            // 长按切换调试模式
            DebugUtils.setDebug(!DebugUtils.isDebug());
            binding.fmSecurityDebug.setVisibility(DebugUtils.isDebug() ? View.VISIBLE : View.GONE);
        }));
        // 切换登录模式
        if (QuickAuthHelper.enableLoginMode()) {
            // 快捷验证登录模式已设置成功
            binding.fmSecurityLoginMode.setVisibility(View.VISIBLE);
        }
        // Sets the debug row's starting state from the current flag.
        if (DebugUtils.isDebug()) {
            binding.fmSecurityDebug.setVisibility(View.VISIBLE);
        }
    }

    public class Listener {

        public BindingAction loginMode = new BindingAction(() -> {
            FeatureHelper.openCommonFragment(new CommonPage(LoginModeFragment.class, R.string.btn_login_mode));
        });

        public BindingAction unlockSettings = new BindingAction(() -> {
            FeatureHelper.openCommonFragment(new CommonPage(UnlockSettingFragment.class, R.string.btn_unlock_settings));
        });

        public BindingAction debug = new BindingAction(() -> {
            startActivity(new Intent(requireContext(), DebugFeatureActivity.class));
        });
    }
}
