/*
 * A Chrome client that shows Material dialogs for page geolocation requests and for JavaScript
 * alerts.
 */
package com.renrirex.feature.sandbox;

import android.app.Activity;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.renrirex.xm.utils.ActivityLifecycleImpl;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.just.agentweb.WebChromeClient;

public class HtmlWebChromeClient extends WebChromeClient {
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // 询问用户是否授予权限
        Activity topActivity = ActivityLifecycleImpl.getInstance().getTopActivity();
        // With no activity to host a dialog, location access is refused at once and the choice is
        // not retained.
        if (topActivity == null) {
            callback.invoke(origin, false, false);
        } else {
            // The dialog cannot be cancelled, so the callback is invoked only through one of its
            // two buttons.
            new MaterialAlertDialogBuilder(topActivity, R.style.bw_dialog).setTitle(origin)
                .setMessage(R.string.grant_location_permission)
                .setPositiveButton(R.string.btn_confirm, (dialog, which) -> callback.invoke(origin, true, false))
                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> callback.invoke(origin, false, false))
                .setCancelable(false).show();
        }
        // The dialog answers later, after this method has already returned.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

  @Override
  public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
    MaterialAlertDialogBuilder builder =
        new MaterialAlertDialogBuilder(view.getContext(), R.style.bw_dialog);
    builder.setMessage(message).setPositiveButton(R.string.btn_confirm, null)
        .setCancelable(false).show();
    // The alert is confirmed right away, so the script resumes without waiting for the user to
    // close the dialog.
    if (result != null) {
      result.confirm();
    }
    // Returning true tells the WebView that this client has handled the alert.
    return true;
  }
}
