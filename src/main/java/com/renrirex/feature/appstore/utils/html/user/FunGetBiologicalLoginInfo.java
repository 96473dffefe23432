/*
 * Reports quick-login state to the page as string codes: whether the token has expired and whether
 * face, fingerprint and gesture login are on. It reads QuickAuthHelper and AccountManager
 * synchronously and returns a single map.
 */
package com.renrirex.feature.appstore.utils.html.user;

import android.content.Context;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.utils.helper.QuickAuthHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.utils.ResUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取用户生物识别的状态：是否支持、是否开启
 *
 */
public class FunGetBiologicalLoginInfo extends BSMJSPlugin {

    private static final String TOKEN_EXPIRED = "tokenExpired";
    private static final String ENABLE_FACE = "isOpenFaceLogin";
    private static final String ENABLE_FINGERPRINT = "isOpenFingerLogin";
    private static final String ENABLE_GESTURE = "isOpenGestureLogin";

    @Override
    public JsFun name() {
        return new JsFun("getBiologicalLoginInfo", ResUtils.getString(R.string.fun_get_biological_login_info));
    }

    @Override
    public void execute(Context context, JSONObject param) {
        HashMap<String, Object> result = new HashMap<>();
        result.put(TOKEN_EXPIRED, AccountManager.isTokenExpired()? "1" : "0");
        // Three states: "2" when face is unsupported, otherwise "1" if face login is enabled and
        // "0" if not.
        result.put(ENABLE_FACE,
                QuickAuthHelper.supportFace()? QuickAuthHelper.enableFaceLogin()? "1" : "0" : "2");
        // Same three-way code, using biometric support as the gate for fingerprint.
        result.put(ENABLE_FINGERPRINT,
                QuickAuthHelper.supportBiometric()? QuickAuthHelper.enableFingerprintLogin()? "1" : "0" : "2");
        // Gesture has no support check, so it only ever yields "1" or "0".
        result.put(ENABLE_GESTURE, QuickAuthHelper.enableGestureLogin()? "1" : "0");
        loadSuccess(result);
    }
}
