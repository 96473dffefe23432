/*
 * Exposes a JavaScript-callable bridge for a WebView: openUrl parses a JSON message into an
 * OpenUrl and hands its name and url to InnerHelper, logging the raw text when parsing yields
 * null.
 */
package com.renrirex.baowuecologyandroid.utils;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.renrirex.feature.appstore.utils.helper.InnerHelper;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.thrid.GsonUtils;

public class AndroidInterface {
    Activity activity;

    public AndroidInterface(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void openUrl(String msg) {
        OpenUrl openUrl = GsonUtils.fromJson(msg, OpenUrl.class);
        if (openUrl != null) {
            InnerHelper.openUrl(openUrl.getName(), openUrl.getUrl());
        } else {
            XLog.e("AndroidInterface", "json error:" + msg);
        }
    }
}
