/*
 * Reports facts about the device: an identifier, the model and system version, whether the screen
 * counts as a tablet, and a phone-or-pad device type that can be overridden. It also checks
 * whether a BuildEx class reports the "harmony" brand. The device type is cached in a static field
 * on first read, and setDeviceType replaces it, so later reads return the value that was set.
 */
package com.renrirex.xm.utils;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {

    public enum DeviceType {
        ANDROID("android", "Android Phone"),
        ANDROID_PAD("android_pad", "Android Pad");

        /**
         * name is the short code returned by getDeviceTypeName, and desc the readable label
         * returned by getDeviceTypeDesc.
         */
        private final String name;
        private final String desc;

        DeviceType(String name, String desc) {
            this.name = name;
            this.desc = desc;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }
    }

    private static final String KEY_DEVICE_ID = "device_id";
    /**
     * Null until getDeviceTypeEnum computes it or setDeviceType sets it; setting null makes the
     * next read work it out again from the screen size.
     */
    private static DeviceType deviceType;

    /**
     * ANDROID_ID, or a random id kept in the preferences where there is none.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        // When ANDROID_ID is null or empty, the stored fallback below is used.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharePrefUtils sp = SharePrefUtils.getInstance();
        id = sp.getString(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(id)) {
            // A 32-character hex UUID without dashes; it is created once and then read back from
            // the preferences on later calls.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.put(KEY_DEVICE_ID, id);
        }
        return id;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getOS() {
        return "Android";
    }

    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * The screen is at least "large".
     */
    public static boolean isTablet() {
        // Only the size bits of screenLayout are compared, so large and xlarge screens count as
        // tablets and small and normal screens do not.
        return (Utils.getApp().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The type the server's device lists chose (setDeviceType), else the screen size's.
     */
    public static DeviceType getDeviceTypeEnum() {
        if (deviceType == null) {
            // The type is worked out from the screen size only when nothing has been set.
            deviceType = isTablet() ? DeviceType.ANDROID_PAD : DeviceType.ANDROID;
        }
        return deviceType;
    }

    public static void setDeviceType(DeviceType type) {
        deviceType = type;
    }

    public static boolean isAndroidTablet() {
        return getDeviceTypeEnum() == DeviceType.ANDROID_PAD;
    }

    public static String getDeviceTypeName() {
        return getDeviceTypeEnum().getName();
    }

    public static String getDeviceTypeDesc() {
        return getDeviceTypeEnum().getDesc();
    }

    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            // getOsBrand is called by reflection as a static method; a missing class or method, or
            // any other error, gives false.
            return "harmony".equalsIgnoreCase(String.valueOf(buildEx.getMethod("getOsBrand").invoke(buildEx)));
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressLint("PrivateApi")
    public static String getHarmonyOsVersion() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            // Reads the system property by reflection; any failure gives "".
            return String.valueOf(properties.getMethod("get", String.class).invoke(properties, "hw_sc.build.platform.version"));
        } catch (Exception e) {
            return "";
        }
    }
}
