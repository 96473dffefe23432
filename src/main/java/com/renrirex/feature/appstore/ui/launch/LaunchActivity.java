/*
 * Runs the app's startup sequence. It first makes sure the privacy agreement has been accepted,
 * recording the answer in shared preferences. It then fetches the remote config and, once that
 * succeeds, sends the user to the login screen, to a quick unlock chain (face, then biometric,
 * then gesture), or to user initialisation and the home screen. The static STARTING flag is shared
 * by every instance, so only one of them drives this chain at a time. A failed config fetch ends
 * in a dialog whose positive button closes the screen.
 */
package com.renrirex.feature.appstore.ui.launch;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.ui.dialog.PrivacyAgreementDialog;
import com.renrirex.feature.appstore.utils.helper.ConfigHelper;
import com.renrirex.feature.appstore.utils.helper.InnerHelper;
import com.renrirex.feature.appstore.utils.helper.LoginHelper;
import com.renrirex.feature.appstore.utils.helper.QuickAuthHelper;
import com.renrirex.xm.base.core.base.BaseActivity;
import com.renrirex.xm.define.PermissionDefine;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.launcher.RequestPermissionLauncher;
import com.renrirex.xm.launcher.StartActivityLauncher;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.lifecycle.AppLifecycle;
import com.renrirex.xm.router.provider.appstore.ConfigNegativeProvider;
import com.renrirex.xm.router.provider.appstore.PrivacyPolicyProvider;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.user.UserAPI;
import com.renrirex.xm.utils.BarUtils;
import com.renrirex.xm.utils.PermissionUtils;
import com.renrirex.xm.utils.SharePrefUtils;
import com.renrirex.xm.utils.ThreadUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.therouter.TheRouter;

import java.util.concurrent.atomic.AtomicBoolean;

public class LaunchActivity extends BaseActivity {

    /**
     * Process-wide guard so only one startup flow runs at a time, even if another LaunchActivity
     * instance is created meanwhile. It is cleared when the privacy agreement is declined, when
     * the config result arrives and when the screen is destroyed.
     */
    private static final AtomicBoolean STARTING = new AtomicBoolean(false);
    /**
     * Uses the runtime class's simple name, so a subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Both launchers are built when the activity is constructed and released in onDestroy. The
     * camera permission request and the face and gesture auth flows use them.
     */
    private RequestPermissionLauncher permissionLauncher = new RequestPermissionLauncher(this);
    private StartActivityLauncher activityLauncher = new StartActivityLauncher(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        XLog.i(TAG, "onCreate");
        BarUtils.transparentStatusBar(this);
        if (ConfigHelper.isFullScreenLaunch()) {
            BarUtils.setNavBarVisibility(this, false);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        // getAndSet claims the flag atomically. If it was already true, this instance shows its
        // layout but starts nothing, leaving the flow to the instance that claimed it.
        if (!STARTING.getAndSet(true)) {
            doBusiness();
        }
    }

    /**
     * The dialog appears only when the config demands an agreement and none is stored yet. In
     * every other case the flow goes straight to requestConfig.
     */
    public void doBusiness() {
        SharePrefUtils sp = SharePrefUtils.getInstance();
        boolean isAgree = sp.getBoolean("agree_privacy_agreement");
        if (ConfigHelper.isHavePrivacyAgreement() && !isAgree) {
            // A dialog restored with a recreated screen gets the callback again, not a second dialog.
            Fragment shown = getSupportFragmentManager().findFragmentByTag("WebViewDialog");
            PrivacyAgreementDialog dialog = shown instanceof PrivacyAgreementDialog ? (PrivacyAgreementDialog) shown : new PrivacyAgreementDialog();
            // The callback is set on a reused dialog too, so its answer reaches this activity
            // instead of a destroyed one.
            dialog.setCallback(agree -> {
                if (agree) {
                    PrivacyPolicyProvider provider = TheRouter.get(PrivacyPolicyProvider.class);
                    if (provider != null) {
                        provider.privacyReady(this);
                    }
                    // The flag is stored before the config request, so later launches skip the
                    // dialog even if this config fetch fails.
                    sp.put("agree_privacy_agreement", true);
                    requestConfig();
                } else {
                    // The guard is released before finishing, so a later launch can start the flow
                    // again.
                    STARTING.set(false);
                    finish();
                }
            });
            // Only the two buttons answer; back or an outside tap would leave the start flow waiting.
            dialog.setCancelable(false);
            // A dialog found by tag is already attached to the fragment manager, so only a newly
            // built one is shown.
            if (shown == null) {
                dialog.show(getSupportFragmentManager(), "WebViewDialog");
            }
        } else {
            requestConfig();
        }
    }

    private void requestConfig() {
        ConfigHelper.getConfig(success -> {
            // The guard is cleared on both outcomes. After a failure dialog, a new launch can
            // therefore retry.
            STARTING.set(false);
            XLog.i(TAG, "requestConfig:" + success);
            if (success) {
                // Runs 200 ms later, so loginType must check whether the activity finished or was
                // destroyed in the meantime.
                ThreadUtils.runOnUiThreadDelayed(this::loginType, 200);
            } else {
                showDialog();
            }
        });
    }

    /**
     * The checks run in order and the first match wins: must-login, not logged in, then expiry
     * enabled together with an expired token all go to login. Only a logged-in, unexpired user
     * reaches quick unlock or the unauth check. For example, logged in, expiry off, quick unlock
     * off and isUnAuthLogin false ends in initUser.
     */
    private void loginType() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        XLog.i(TAG, "afterConfig");
        AccountManager.loadUserData();
        if (UserAPI.isMustLogin()) {
            toLogin();
        } else if (!UserAPI.getLoginStatus()) {
            toLogin();
        } else if (UserAPI.isExpiredLogin() && AccountManager.isTokenExpired()) {
            toLogin();
        } else {
            if (QuickAuthHelper.enableQuickUnlock()) {
                XLog.i(TAG, "quick auth");
                // If every quick unlock method fails, the flow falls back to the full login
                // screen.
                quickAuth(success -> {
                    if (success) {
                        initUser();
                    } else {
                        toLogin();
                    }
                });
            } else {
                if (UserAPI.isUnAuthLogin()) {
                    toLogin();
                } else {
                    initUser();
                }
            }
        }
    }

    private void initUser() {
        // On success the lifecycle is marked as noLogin and home is opened. On failure it triggers
        // a logout, and this screen itself does not navigate.
        LoginHelper.initUser(success -> {
            if (success) {
                XLog.i(TAG, "no login, to home");
                AppLifecycle.getInstance().noLogin();
                toHome();
            } else {
                XLog.i(TAG, "no login fail, logout");
                AppLifecycle.getInstance().logout();
            }
        });
    }

    private void toHome() {
        InnerHelper.toHome(this);
        // Applies the fade to the transition into the home screen just started.
        overridePendingTransition(R.anim.activity_fade_in_anim, R.anim.activity_no_anim_in);
    }

    private void toLogin() {
        // Avoids opening login for a screen already closing, for instance after back was pressed
        // while an async auth step was pending.
        if (isFinishing()) {
            return;
        }
        LoginHelper.toLogin(this);
    }

    /**
     * Each method runs only after the previous one reports false. The first true wins, and the
     * gesture result is final. For example, with face unsupported (false) and biometric succeeding
     * (true), the callback gets true and gesture never runs.
     */
    public void quickAuth(Callback1<Boolean> callback) {
        faceAuth(success -> {
            if (success) {
                callback.invoke(true);
            } else {
                biometricAuth(biometricSuccess -> {
                    if (biometricSuccess) {
                        callback.invoke(true);
                    } else {
                        gestureAuth(callback);
                    }
                });
            }
        });
    }

    private void faceAuth(Callback1<Boolean> callback) {
        // Face unlock needs device support, the user's setting and camera permission. A denied
        // permission counts as a failure, so the chain moves on to biometric.
        if (QuickAuthHelper.supportFace() && QuickAuthHelper.enableFaceUnlock()) {
            PermissionUtils.permission(PermissionDefine.CAMERA, permissionLauncher, success -> {
                if (success) {
                    LoginHelper.faceAuth(this, activityLauncher, true, faceSuccess -> {
                        XLog.i(TAG, "face auth:" + faceSuccess);
                        callback.invoke(faceSuccess);
                    });
                } else {
                    XLog.i(TAG, "no camera permission");
                    callback.invoke(false);
                }
            });
        } else {
            callback.invoke(false);
        }
    }

    private void gestureAuth(Callback1<Boolean> callback) {
        // Gesture is the last step, so a disabled gesture unlock makes the whole quick unlock
        // fail.
        if (QuickAuthHelper.enableGestureUnlock()) {
            LoginHelper.gestureAuth(this, activityLauncher, true, gestureSuccess -> {
                XLog.i(TAG, "gesture auth:" + gestureSuccess);
                callback.invoke(gestureSuccess);
            });
        } else {
            callback.invoke(false);
        }
    }

    private void biometricAuth(Callback1<Boolean> callback) {
        // Needs both hardware support and the user's fingerprint setting; otherwise it reports
        // false and the chain moves on to gesture.
        if (QuickAuthHelper.supportBiometric() && QuickAuthHelper.enableFingerprintUnlock()) {
            LoginHelper.biometricAuth(this, result -> {
                XLog.i(TAG, "biometric auth:" + result);
                callback.invoke(result);
            });
        } else {
            callback.invoke(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        permissionLauncher = null;
        activityLauncher = null;
        // Clearing the guard here lets a new LaunchActivity start the flow if this one is
        // destroyed mid-way, for example while the privacy dialog is still pending.
        STARTING.set(false);
        XLog.i(TAG, "onDestroy");
    }

    /**
     * Returns early if finishing or destroyed, so no dialog is built for a closing activity. The
     * negative button is added only when a ConfigNegativeProvider is registered; otherwise the only
     * choice finishes the screen.
     */
    public void showDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.bw_dialog)
                .setTitle(R.string.tips)
                .setMessage(R.string.get_config_fail)
                .setPositiveButton(R.string.btn_config_positive, (dialog, which) -> {
                    finish();
                });
        // The negative button appears only when a provider is registered, and its handler passes
        // this activity to the provider.
        ConfigNegativeProvider provider = TheRouter.get(ConfigNegativeProvider.class);
        if (provider != null) {
            builder.setNegativeButton(R.string.btn_config_negative, (dialog, which) -> {
                provider.clickNegative(this);
            });
        }
        builder.show();
    }
}
