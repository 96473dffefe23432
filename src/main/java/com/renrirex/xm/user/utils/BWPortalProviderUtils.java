package com.renrirex.xm.user.utils;

import com.renrirex.xm.user.UserData;
import com.renrirex.xm.utils.SharePrefUtils;

/**
 * Publishes the signed-in user (id, name, token, expiry) for the portal's other parts in the
 * "sp_portal_user" preferences, and clears it on logout.
 */
public class BWPortalProviderUtils {
    private static final String SP_PORTAL_USER = "sp_portal_user";

    public static void saveUserData(UserData userData) {
        SharePrefUtils sp = SharePrefUtils.getInstance(SP_PORTAL_USER);
        sp.put("userId", userData.getUserId());
        sp.put("userName", userData.getUserName());
        sp.put("token", userData.getAccessToken());
        sp.put("expTime", String.valueOf(userData.getExpTime()));
    }

    public static void clearUserProvider() {
        SharePrefUtils.getInstance(SP_PORTAL_USER).clear();
    }
}
