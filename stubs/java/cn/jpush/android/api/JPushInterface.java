/*
 * Stand-in for the JPush Android SDK's JPushInterface (the SDK is not served by any registry).
 * setBadgeNumber keeps the launcher badge number; on a device the SDK would show it on the app icon.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static int badgeNumber;

    public static void setBadgeNumber(Context context, int num) {
        badgeNumber = num;
    }

    /** The number a device would show on the launcher icon. */
    public static int getBadgeNumber(Context context) {
        return badgeNumber;
    }
}
