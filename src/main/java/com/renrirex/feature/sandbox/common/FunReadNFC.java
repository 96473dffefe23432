/*
 * Serves readNFC by starting the activity from FeatureHelper.getNFCIntent and returning its
 * nfc_info string extra under the same nfc_info key. There is no permission step. CANCELED gives
 * USER_CANCEL, while OK without the extra, or any unknown result code, gives INNER_ERROR. Its
 * display name is a fixed string rather than a resource.
 */
package com.renrirex.feature.sandbox.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renrirex.feature.common.FeatureHelper;
import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;

import org.json.JSONObject;

/**
 * 暂不开放
 * Sample
 * <pre>
 * bsm.readNFC({
 *   onSuccess: function(data) {
 *      console.log(data);
 *   },
 *   onFail: function(data) {
 * 　　　 console.log("读取NFC数据失败：" + data.message);
 * 　　 }
 * });
 * </pre>
 */
@Deprecated
public class FunReadNFC extends BSMJSPlugin {

    /**
     * Used both as the extra read from the result intent and as the key in the success payload.
     */
    static final String NFC_INFO = "nfc_info";

    @Override
    public JsFun name() {
        return new JsFun(MethodsCommon.FUN_READ_NFC, "读取NFC数据");
    }

    @Override
    protected void execute(Context context, JSONObject params) {
        Intent intent = FeatureHelper.getNFCIntent(context);
        activityLauncher.launch(intent, (code, data) -> {
            if (code == Activity.RESULT_OK) {
                if (data != null && data.hasExtra(NFC_INFO)) {
                    String result = data.getStringExtra(NFC_INFO);
                    loadSuccess(NFC_INFO, result);
                } else {
                    loadFail(SandboxConstants.INNER_ERROR);
                }
            } else if (code == Activity.RESULT_CANCELED) {
                loadFail(SandboxConstants.USER_CANCEL);
            } else {
                loadFail(SandboxConstants.INNER_ERROR);
            }
        });
    }
}
