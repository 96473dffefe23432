package com.renrirex.feature.sandbox;

import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.just.agentweb.WebChromeClient;

public class HtmlWebChromeClient extends WebChromeClient {
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // 始终授予权限
        callback.invoke(origin,true, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

  @Override
  public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
    MaterialAlertDialogBuilder builder =
        new MaterialAlertDialogBuilder(view.getContext(), R.style.bw_dialog);
    builder.setMessage(message).setPositiveButton(R.string.btn_confirm, null)
        .setCancelable(false).show();
    if (result != null) {
      result.confirm();
    }
    return true;
  }
}
