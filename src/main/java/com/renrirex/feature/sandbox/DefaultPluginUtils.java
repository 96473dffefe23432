/*
 * Builds the default set of JS plugins for a sandbox page from one ActivityResultCaller. Each call
 * creates a new list of fifteen plugin instances in a fixed order. Seven plugins receive the
 * caller directly, and three receive the activity that XActivityResultCallerKt.getActivity returns
 * for it. The other five take no arguments.
 */
package com.renrirex.feature.sandbox;

import androidx.activity.result.ActivityResultCaller;

import com.renrirex.feature.sandbox.common.FunCallPhone;
import com.renrirex.feature.sandbox.common.FunClose;
import com.renrirex.feature.sandbox.common.FunCloseScreenshotNotification;
import com.renrirex.feature.sandbox.common.FunGetBrightness;
import com.renrirex.feature.sandbox.common.FunGetClipboardData;
import com.renrirex.feature.sandbox.common.FunGetDeviceInfo;
import com.renrirex.feature.sandbox.common.FunGetLocation;
import com.renrirex.feature.sandbox.common.FunGetNetworkStatus;
import com.renrirex.feature.sandbox.common.FunGetPicture;
import com.renrirex.feature.sandbox.common.FunMessageTo;
import com.renrirex.feature.sandbox.common.FunOpenPhoneBook;
import com.renrirex.feature.sandbox.common.FunOpenQRCode;
import com.renrirex.feature.sandbox.common.FunOpenScreenshotNotification;
import com.renrirex.feature.sandbox.common.FunSetBrightness;
import com.renrirex.feature.sandbox.common.FunSetClipboardData;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.launcher.XActivityResultCallerKt;

import java.util.ArrayList;
import java.util.List;

public class DefaultPluginUtils {
    /**
     * Nothing is cached or shared between calls, so each caller gets its own plugin objects in a
     * mutable ArrayList it can extend.
     */
    public static List<BSMJSPlugin> registerDefaultPlugin(ActivityResultCaller caller){
        List<BSMJSPlugin> pluginList = new ArrayList<>();
        //添加默认插件
        pluginList.add(new FunCallPhone(caller));
        pluginList.add(new FunGetLocation(caller));
        pluginList.add(new FunOpenPhoneBook(caller));
        pluginList.add(new FunOpenQRCode(caller));
        pluginList.add(new FunGetDeviceInfo());
        pluginList.add(new FunGetNetworkStatus());
        pluginList.add(new FunMessageTo(caller));
        // Close, GetBrightness and SetBrightness are built from the activity rather than from the
        // caller, and getActivity is evaluated once for each of them.
        pluginList.add(new FunClose(XActivityResultCallerKt.getActivity(caller)));
        pluginList.add(new FunGetClipboardData());
        pluginList.add(new FunSetClipboardData());
        pluginList.add(new FunGetPicture(caller));
        pluginList.add(new FunOpenScreenshotNotification(caller));
        pluginList.add(new FunCloseScreenshotNotification());
        pluginList.add(new FunGetBrightness(XActivityResultCallerKt.getActivity(caller)));
        pluginList.add(new FunSetBrightness(XActivityResultCallerKt.getActivity(caller)));
        return pluginList;
    }
}
