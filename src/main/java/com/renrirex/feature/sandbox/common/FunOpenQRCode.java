/*
 * Serves openQRCode. Once camera permission is granted, it starts the scanner activity from
 * FeatureHelper.getQRIntent through the inherited activityLauncher and maps the result code and
 * intent to one load call. RESULT_OK with a scan_result extra returns that string under
 * QRCodeInfo, and CANCELED gives USER_CANCEL. OK without the extra, and any other code, give
 * INNER_ERROR.
 */
package com.renrirex.feature.sandbox.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renrirex.feature.common.FeatureHelper;
import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.define.PermissionDefine;
import com.renrirex.xm.utils.PermissionUtils;
import com.renrirex.xm.utils.ResUtils;

import org.json.JSONObject;

/**
 * 打开二维码扫描
 * <pre>
 * bsm.openQRCode({
 *   onSuccess: function(data) {
 *     console.log(data.QRCodeInfo);
 *   },
 *   onFail: function(data) {
 * 　　   console.log("打开二维码扫描失败：" + data.message);
 * 　　 }
 * });
 * </pre>
 */
public class FunOpenQRCode extends BSMJSPlugin {

    static final String QR_CODE_INFO = "QRCodeInfo";

    @Override
    public JsFun name() {
        return new JsFun(MethodsCommon.FUN_OPEN_QR_CODE, ResUtils.getString(R.string.fun_open_qr_code));
    }

    @Override
    public void execute(Context context, JSONObject params) {
        PermissionUtils.permission(PermissionDefine.CAMERA, permissionLauncher, (granted) -> {
            if (granted) {
                Intent intent = FeatureHelper.getQRIntent(context);
                activityLauncher.launch(intent, (code, data) -> {
                    if (code == Activity.RESULT_OK) {
                        // The scanner has to put its text in the scan_result extra. OK without
                        // that extra is treated as an internal error.
                        if (data != null && data.hasExtra("scan_result")) {
                            loadSuccess(QR_CODE_INFO, data.getStringExtra("scan_result"));
                        } else {
                            loadFail(SandboxConstants.INNER_ERROR);
                        }
                    } else if (code == Activity.RESULT_CANCELED) {
                        loadFail(SandboxConstants.USER_CANCEL);
                    } else {
                        loadFail(SandboxConstants.INNER_ERROR);
                    }
                });
            } else {
                // A denial fails here, before any scanner is started.
                loadFail(R.string.missing_camera_permissions);
            }
        });
    }
}
