/*
 * Bridges page dialogs from the WebView to native Material dialogs. A geolocation request is
 * answered through a two-button dialog on the current top activity. A JavaScript alert is shown in
 * a dialog and confirmed at once, so the page keeps running.
 */
package com.renrirex.feature.appstore.ui.sandbox.html;

import android.app.Activity;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.renrirex.feature.appstore.R;
import com.renrirex.xm.utils.ActivityLifecycleImpl;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.just.agentweb.WebChromeClient;

public class HtmlWebChromeClient extends WebChromeClient {

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // With no foreground activity there is nowhere to show the dialog, so the request is
        // denied and the answer is not remembered (third argument false).
        Activity top = ActivityLifecycleImpl.getInstance().getTopActivity();
        if (top == null) {
            callback.invoke(origin, false, false);
        } else {
            // Neither back nor an outside touch closes this dialog, so the callback is answered
            // only through one of the two buttons.
            new MaterialAlertDialogBuilder(top, R.style.bw_dialog).setTitle(origin).setMessage(R.string.grant_location_permission)
                    .setPositiveButton(R.string.txt_sure, (dialog, which) -> callback.invoke(origin, true, false))
                    .setNegativeButton(R.string.btn_cancel, (dialog, which) -> callback.invoke(origin, false, false))
                    .setCancelable(false).create().show();
        }
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        new MaterialAlertDialogBuilder(view.getContext(), R.style.bw_dialog).setMessage(message).setPositiveButton(R.string.txt_sure, null).setCancelable(false).create().show();
        //注意:
        //必须要这一句代码:result.confirm()表示:
        //处理结果为确定状态同时唤醒WebCore线程
        //否则不能继续点击按钮
        if (result != null) {
            result.confirm();
        }
        return true;
    }
}
