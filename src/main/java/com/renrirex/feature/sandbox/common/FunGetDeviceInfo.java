/*
 * JavaScript plugin that gathers device identity and connection details into one map for the page:
 * device id, IP address, SDK version name, platform, model, manufacturer and device type.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;
import android.os.Build;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.utils.DeviceUtils;
import com.renrirex.xm.utils.NetworkUtils;
import com.renrirex.xm.utils.ResUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class FunGetDeviceInfo extends BSMJSPlugin {

    private static final String AMAZON_DEVICE = "Amazon";
    private static final String AMAZON_PLATFORM = "amazon-fireos";
    private static final String ANDROID_PLATFORM = "Android";

    @Override
    public JsFun name() {
        return new JsFun("getDeviceInfo", ResUtils.getString(R.string.fun_get_device_info));
    }

    @Override
    public void execute(Context context, JSONObject params) {
        // LinkedHashMap keeps keys in insertion order, so iterating the map follows the order of
        // the puts below.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("deviceId", DeviceUtils.getDeviceId());
        map.put("IP", NetworkUtils.getIPAddress(true));
        map.put("version", DeviceUtils.getSDKVersionName());
        map.put("platform", getPlatform());
        map.put("model", DeviceUtils.getModel());
        map.put("manufacturer", DeviceUtils.getManufacturer());
        map.put("deviceType", DeviceUtils.getDeviceTypeName());
        loadSuccess(map);
    }

    private boolean isAmazonDevice() {
        // Exact, case-sensitive match on the manufacturer reported by the OS; any other value,
        // such as "amazon", maps to the plain Android platform.
        return Build.MANUFACTURER.equals(AMAZON_DEVICE);
    }

    public String getPlatform() {
        return isAmazonDevice() ? AMAZON_PLATFORM : ANDROID_PLATFORM;
    }
}
