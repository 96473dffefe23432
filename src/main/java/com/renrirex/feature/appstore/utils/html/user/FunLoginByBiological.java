/*
 * Logs the user in by face, fingerprint or gesture, chosen by loginType. Each branch first checks
 * that the method is enabled, then runs the matching LoginHelper check with a shared callback. A
 * passed check leads to initUser, and only when that confirms login does it call loginSuccess,
 * return the token and finish on the activity.
 */
package com.renrirex.feature.appstore.utils.html.user;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.utils.helper.LoginHelper;
import com.renrirex.feature.appstore.utils.helper.QuickAuthHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.feature.sandbox.plugin.PluginActivityException;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.user.UserAPI;
import com.renrirex.xm.utils.ResUtils;

import org.json.JSONObject;

/**
 * 生物识别登录
 *
 * loginType: 1-人脸识别登录, 2-指纹登录, 3-手势登录
 *
 */
public class FunLoginByBiological extends BSMJSPlugin {

    private static final String LOGIN_TYPE = "loginType";
    private static final String LOGIN_TYPE_FACE = "1";
    private static final String LOGIN_TYPE_FINGERPRINT = "2";
    private static final String LOGIN_TYPE_GESTURE = "3";

    @Override
    public JsFun name() {
        return new JsFun("loginByBiological", ResUtils.getString(R.string.fun_biological_login));
    }

    @Override
    public void execute(Context context, JSONObject param) throws PluginActivityException {
        final FragmentActivity activity = getActivity();
        String type = param.optString(LOGIN_TYPE);
        // Shared by all three branches: a failed check only reports failure, while a passed check
        // whose initUser returns false reports failure and sends the user to the login screen.
        Callback1<Boolean> callback = success -> {
            if (success){
                LoginHelper.initUser(login -> {
                    if (login){
                        UserAPI.loginSuccess(AccountManager.getUserData());
                        // The token is read from AccountManager after initUser, not from the auth
                        // result.
                        loadSuccess("token", AccountManager.getAccessToken());
                        LoginHelper.loginFinish(activity);
                    } else{
                        loadFail(R.string.login_fail);
                        LoginHelper.toLogin(activity);
                    }
                });
            } else{
                loadFail(R.string.login_fail);
            }
        };
        // optString gives "" for a missing loginType, which falls through to the default branch.
        switch (type) {
            case LOGIN_TYPE_FACE:
                if (!QuickAuthHelper.enableFaceLogin()){
                    loadFail(R.string.not_enabled_facial_login);
                    // Returning here skips the auth call, so the callback never runs.
                    return;
                }
                // Face and gesture checks receive activityLauncher; the fingerprint check takes
                // only the activity.
                LoginHelper.faceAuth(activity, activityLauncher, false, callback);
                break;
            case LOGIN_TYPE_FINGERPRINT:
                if (!QuickAuthHelper.enableFingerprintLogin()){
                    loadFail(R.string.not_enabled_fingerprint_login);
                    return;
                }
                LoginHelper.biometricAuth(activity, callback);
                break;
            case LOGIN_TYPE_GESTURE:
                if (!QuickAuthHelper.enableGestureLogin()){
                    loadFail(R.string.not_enabled_gesture_login);
                    return;
                }
                LoginHelper.gestureAuth(activity, activityLauncher, false, callback);
                break;
            default:
                // Any value other than "1", "2" or "3", e.g. "4", ends here with no auth attempt.
                loadFail(R.string.illegal_login_mode);
                break;
        }
    }
}
