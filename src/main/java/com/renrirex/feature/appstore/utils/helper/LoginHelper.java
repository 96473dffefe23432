/*
 * Runs the login and quick-authentication steps and reports each outcome through a
 * Callback1<Boolean>. Face and gesture checks open separate pages through a StartActivityLauncher
 * and map the returned result code to true or false. The biometric check uses androidx
 * BiometricPrompt, and initUser refreshes the stored user through UserAPI. The navigation helpers
 * hand off to InnerHelper for the login and home pages.
 */
package com.renrirex.feature.appstore.utils.helper;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.common.FeatureHelper;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.launcher.StartActivityLauncher;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.lifecycle.AppLifecycle;
import com.renrirex.xm.router.provider.appstore.FaceProvider;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.user.UserAPI;
import com.renrirex.xm.user.UserData;
import com.renrirex.xm.utils.ToastUtils;
import com.therouter.TheRouter;

import java.util.concurrent.Executor;

/**
 * 登录及快捷认证的逻辑处理，帮助app打开各种认证页并返回结果，也即提供的默认实现
 */
public class LoginHelper {
    private static final String TAG = "LoginHelper";

    /**
     * Only stored and read here through the two accessors; it starts enabled.
     */
    static boolean enableLoginToast = true;

    public static boolean enableLoginToast() {
        return enableLoginToast;
    }

    public static void enableLoginToast(boolean enable) {
        enableLoginToast = enable;
    }

    public static void faceAuth(FragmentActivity activity, StartActivityLauncher launcher, boolean transition, Callback1<Boolean> callback) {
        // The callback answers false at once when face auth is unsupported or no FaceProvider is
        // registered, without opening any page.
        if (!QuickAuthHelper.supportFace()) {
            callback.invoke(false);
            return;
        }
        FaceProvider provider = TheRouter.get(FaceProvider.class);
        if (provider != null) {
            launcher.launch(provider.getFaceIntent(activity), (result, data) -> {
                if (result == Activity.RESULT_OK) {
                    callback.invoke(true);
                } else {
                    callback.invoke(false);
                }
            });
            // Applied right after the launch so the face page appears without an animation.
            if (transition) {
                activity.overridePendingTransition(R.anim.activity_no_anim_in, R.anim.activity_no_anim_in);
            }
        } else {
            callback.invoke(false);
        }
    }

    public static void gestureAuth(FragmentActivity activity, StartActivityLauncher launcher, boolean transition, Callback1<Boolean> callback) {

        // transition selects the unlock gesture pattern; otherwise the login gesture pattern is
        // checked.
        String pwd = transition ? QuickAuthHelper.getUnlockGesturePattern() : QuickAuthHelper.getLoginGesturePattern();
        launcher.launch(FeatureHelper.getGestureAuthIntent(activity, pwd), (result, data) -> {
            if (result == Activity.RESULT_OK) {
                callback.invoke(true);
            } else if (result == 8194) {
                // the gesture page asked to log out
                UserAPI.logout(true);
                InnerHelper.clearUserSettings();
                callback.invoke(false);
            } else {
                callback.invoke(false);
            }
        });
        if (transition) {
            activity.overridePendingTransition(R.anim.activity_no_anim_in, R.anim.activity_no_anim_in);
        }
    }


    /**
     * An error, including the negative button, shows the error text and gives false. A rejected
     * fingerprint or face only calls onAuthenticationFailed, which does not call back, so the
     * prompt stays open for another try.
     */
    public static void biometricAuth(FragmentActivity activity, Callback1<Boolean> callback) {
        if (QuickAuthHelper.supportBiometric()) {
            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                    .setTitle(" ")
                    .setSubtitle(" ")
                    .setNegativeButtonText("取消")
                    .build();
            // Runs the authentication callbacks on the main thread, so the toasts and the caller's
            // callback run there.
            Executor executor = ContextCompat.getMainExecutor(activity);
            BiometricPrompt prompt = new BiometricPrompt(activity, executor, new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                    super.onAuthenticationError(errorCode, errString);
                    ToastUtils.showShort(errString.toString());
                    callback.invoke(false);
                }

                @Override
                public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    callback.invoke(true);
                }

                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();
                }
            });
            prompt.authenticate(promptInfo);
        } else {
            callback.invoke(false);
        }
    }

    /**
     * Refreshes the stored user data. On success it is handed to UserAPI.loginSuccess before the
     * callback gets true; on failure the message is shown and the callback gets false.
     */
    public static void initUser(Callback1<Boolean> callback) {
        UserData userData = AccountManager.getUserData();
        UserAPI.refresh(userData, new UserAPI.CasCallback() {
            @Override
            public void success(UserData userData) {
                XLog.i(TAG, "refresh success");
                UserAPI.loginSuccess(userData);
                callback.invoke(true);
            }

            @Override
            public void fail(int code, String msg) {
                XLog.i(TAG, "refresh fail:" + msg);
                ToastUtils.showShort(msg);
                callback.invoke(false);
            }
        });
    }

    /**
     * The current activity is finished after the login page starts, with a fade transition.
     */
    public static void toLogin(FragmentActivity activity) {
        InnerHelper.toLogin(activity);
        activity.finish();
        activity.overridePendingTransition(R.anim.activity_fade_in_anim, R.anim.activity_fade_out_anim);
    }

    /**
     * AppLifecycle is told about the login before HomeActivity is started.
     */
    public static void loginFinish(FragmentActivity activity) {
        XLog.i(TAG, "login finish, to home");
        AppLifecycle.getInstance().login();
        InnerHelper.toHome(activity);
    }
}
