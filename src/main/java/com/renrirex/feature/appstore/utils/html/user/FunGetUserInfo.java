/*
 * Returns the logged-in user's id, name and access token from AccountManager as a map, and fails
 * with a not-logged-in message when there is no login.
 */
package com.renrirex.feature.appstore.utils.html.user;

import android.content.Context;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.user.UserData;
import com.renrirex.xm.utils.ResUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取当前登录用户信息
 *
 */
public class FunGetUserInfo extends BSMJSPlugin {

    private static final String USER_ID = "userID";
    private static final String USER_NAME = "userName";
    private static final String USER_TOKEN_ID = "userTokenID";

    @Override
    public JsFun name() {
        return new JsFun("getUserInfo", ResUtils.getString(R.string.fun_get_user_info));
    }

    @Override
    public void execute(Context context, JSONObject param) {
        // Runs before getUserData, so user data is read only once login is confirmed.
        if (!AccountManager.getLoginStatus()){
            loadFail(R.string.not_logged_in);
            return;
        }
        UserData userData = AccountManager.getUserData();
        // LinkedHashMap keeps the keys in insertion order: userID, userName, userTokenID.
        Map<String, Object> loginInfo = new LinkedHashMap<>();
        loginInfo.put(USER_ID, userData.getUserId());
        loginInfo.put(USER_NAME, userData.getUserName());
        loginInfo.put(USER_TOKEN_ID, userData.getAccessToken());
        loadSuccess(loginInfo);
    }
}
