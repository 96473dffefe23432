package com.renrirex.xm.user;

import com.renrirex.xm.thrid.GsonUtils;
import com.renrirex.xm.utils.SharePrefUtils;

/**
 * The session: the user (kept in the "sp_user" preferences and in memory) and the login flag. The
 * flag is UserAPI's, so the two never differ.
 */
public class AccountManager {
    private static final String SP_USER = "sp_user";
    private static final String KEY_USER_DATA = "user_data";
    private static UserData userData;

    private static SharePrefUtils sp() {
        return SharePrefUtils.getInstance(SP_USER);
    }

    public static boolean getLoginStatus() {
        return UserAPI.getLoginStatus();
    }

    public static void setLoginStatus(boolean loginStatus) {
        UserAPI.setLoginStatus(loginStatus);
    }

    /**
     * The user in memory (saved by login or refresh, or read by loadUserData); null before that.
     */
    public static UserData getUserData() {
        return userData;
    }

    public static String getUserId() {
        return userData == null ? "" : userData.getUserId();
    }

    public static String getAccessToken() {
        return userData == null ? "" : userData.getAccessToken();
    }

    /**
     * No user, or the token's expiry time has passed.
     */
    public static boolean isTokenExpired() {
        return userData == null || userData.getExpTime() * 1000L <= System.currentTimeMillis();
    }

    public static void saveUserData(UserData data) {
        userData = data;
        sp().put(KEY_USER_DATA, GsonUtils.toJson(data));
    }

    /**
     * Reads the stored user into memory.
     */
    public static void loadUserData() {
        userData = loadUserDataFromCache();
    }

    /**
     * The stored user, or null.
     */
    public static UserData loadUserDataFromCache() {
        return GsonUtils.fromJson(sp().getString(KEY_USER_DATA, null), UserData.class);
    }

    /**
     * Forgets the user, in memory and stored.
     */
    public static void clearCache() {
        userData = null;
        sp().remove(KEY_USER_DATA);
    }
}
