/*
 * Settings page for gesture, fingerprint and face unlock, working like the login mode page but
 * reading and writing QuickAuthHelper's unlock settings and unlock gesture pattern. doBusiness
 * shows rows by device support, registers observers on UnlockSettingsViewModel that store each
 * switch change, and posts COMPLETE last; before that, the fingerprint and face observers ignore
 * values. Turning fingerprint on starts a biometric prompt whose errors switch it back off. A long
 * hold on the gestures label flips the debug flag and the debug layout.
 */
package com.renrirex.feature.appstore.ui.security;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.databinding.FragmentUnlockSettingsBinding;
import com.renrirex.feature.appstore.ui.debug.DebugFeatureActivity;
import com.renrirex.feature.appstore.utils.helper.QuickAuthHelper;
import com.renrirex.feature.common.FeatureHelper;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.base.core.binding.DataBindingConfig;
import com.renrirex.xm.base.core.binding.PageStatus;
import com.renrirex.xm.base.core.common.CommonBindingFragment;
import com.renrirex.xm.base.listener.LongTouchListener;
import com.renrirex.xm.launcher.StartActivityLauncher;
import com.renrirex.xm.log.DebugUtils;
import com.renrirex.xm.utils.ToastUtils;

import java.util.concurrent.Executor;

@SuppressWarnings("all")
public class UnlockSettingFragment extends CommonBindingFragment<FragmentUnlockSettingsBinding> {

    private UnlockSettingsViewModel mState;
    /**
     * 指纹验证页面
     */
    private BiometricPrompt biometricPrompt;
    /**
     * 生成窗口信息
     */
    private BiometricPrompt.PromptInfo promptInfo;
    private final StartActivityLauncher gestureLaunch = new StartActivityLauncher(this);


    @Override
    protected void initViewModel() {
        mState = getFragmentScopeViewModel(UnlockSettingsViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_unlock_settings, BR.vm, mState)
                .addBindingParam(BR.listener, new Listener());
    }

    @Override
    public void doBusiness() {
        // 调试模式
        binding.fmSecurityTvGestures.setClickable(true);
        // 2 * 1000 is the hold threshold; the layout's visibility is read after the toggle, so it
        // follows the new flag.
        binding.fmSecurityTvGestures.setOnTouchListener(new LongTouchListener(2 * 1000, () -> {
            // 长按切换调试模式
            DebugUtils.setDebug(!DebugUtils.isDebug());
            binding.fmSecurityUnlockDebugLayout.setVisibility(DebugUtils.isDebug() ? View.VISIBLE : View.GONE);
        }));
        // 指纹和人脸验证
        if (QuickAuthHelper.supportBiometric()) {
            // 指纹验证
            mState.supportFingerprint.setValue(View.VISIBLE);
            // 初始化通知窗口信息
            initBiometric();
        }
        if (QuickAuthHelper.supportFace()) {
            // 人脸验证
            mState.supportFace.setValue(View.VISIBLE);
        }
        // LiveData
        mState.enableGesture.observe(this, status -> {
            // 记录状态
            QuickAuthHelper.setEnableGestureUnlock(status);
            // 如果是启用，判断是否设置过手势密码，如果没有设置过弹出手势设置
            if (status && TextUtils.isEmpty(QuickAuthHelper.getUnlockGesturePattern())) {
                // Reached when the switch is true and no unlock pattern is saved; the observer
                // also sees the first delivered value, so a stored true with no pattern opens
                // setup on entry.
                Intent intent = FeatureHelper.getGestureSettingIntent(requireContext());
                gestureLaunch.launch(intent, (code, data) -> {
                    // A non-OK result sets enableGesture to false, which reruns this observer with
                    // false and stores gesture unlock as disabled.
                    if (code == Activity.RESULT_OK) {
                        //返回成功
                        QuickAuthHelper.saveUnlockGesturePattern(data.getStringExtra("PATTERN_LOCK_STRING"));
                    } else {
                        // 返回失败，恢复状态
                        mState.enableGesture.setValue(false);
                    }
                });
            }
        });
        // biometricPrompt exists only when supportBiometric() was true, so this switch relies on
        // its row being visible only then; values before COMPLETE are ignored.
        mState.enableFingerprint.observe(this, aBoolean -> {
            if (mState.getPageState() != PageStatus.COMPLETE) {
                // 未完成页面加载状态不执行
                return;
            } else {
                QuickAuthHelper.setEnableFingerprintUnlock(aBoolean);
                if (aBoolean) {
                    // Success changes nothing, so the stored true remains; any error callback
                    // below turns it off again.
                    biometricPrompt.authenticate(promptInfo);
                }
            }
        });
        // Face has no prompt here: after COMPLETE the value is only stored.
        mState.enableFace.observe(this, aBoolean -> {
            if (mState.getPageState() != PageStatus.COMPLETE) {
                // 未完成页面加载状态不执行
                return;
            } else {
                QuickAuthHelper.setEnableFaceUnlock(aBoolean);
            }
        });
        mState.postPageState(PageStatus.COMPLETE);
    }

    private void initBiometric() {
        // Single-space title and subtitle; the negative button text is required without a
        // device-credential fallback, and pressing it arrives as an error.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(" ")
                .setSubtitle(" ")
                .setNegativeButtonText("取消")
                .build();

        // Main-thread executor, so the callback can call setValue.
        Executor executor = ContextCompat.getMainExecutor(requireContext());
        biometricPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                if (errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS) {
                    // 去设置页面提示未设置指纹
                    // 是否支持指纹，但是未设置指纹
                    showDialog(R.string.tips, R.string.no_biometrics, () -> {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    });
                } else {
                    // Handles every other error, including the negative button, by showing the
                    // system's message.
                    ToastUtils.showShort(errString.toString());
                }
                // Through the observer this also stores fingerprint unlock as disabled once the
                // page is COMPLETE.
                mState.enableFingerprint.setValue(false);
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
            }

            // Fires for a non-matching attempt; the prompt stays up and the switch stays on.
            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }
        });
    }

    public class Listener {
        public BindingAction changeGesture = new BindingAction(() -> {
            // 更改手势密码
            Intent intent = FeatureHelper.getGestureSettingIntent(requireContext());
            // Only RESULT_OK overwrites the saved unlock pattern; cancelling keeps the previous
            // one.
            gestureLaunch.launch(intent, (code, data) -> {
                if (code == Activity.RESULT_OK) {
                    //返回成功
                    QuickAuthHelper.saveUnlockGesturePattern(data.getStringExtra("PATTERN_LOCK_STRING"));
                }
            });
        });
        public BindingAction debug = new BindingAction(() -> {
            startActivity(new Intent(requireContext(), DebugFeatureActivity.class));
        });
    }
}
