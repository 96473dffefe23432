/*
 * Handles sendLogger. When XLog allows log upload, it asks AppstoreService to upload and reports
 * success or failure from the callback's flag. Otherwise it fails at once with the same
 * upload-failed message.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import android.content.Context;

import androidx.annotation.NonNull;

import com.renrirex.feature.appstore.AppstoreService;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.ResUtils;

import org.json.JSONObject;

public class FunUploadLog extends BSMJSPlugin {
    @NonNull
    @Override
    public JsFun name() {
        return new JsFun(MethodsInner.FUN_SEND_LOG, ResUtils.getString(R.string.fun_send_log));
    }

    @Override
    protected void execute(Context context, JSONObject params) {
        if (XLog.enableUploadLog()) {
            // Success and failure are both sent from inside the callback, so the caller's answer
            // waits for the upload result.
            AppstoreService.uploadLog(2, 0, success -> {
                if (success) {
                    loadSuccess(R.string.upload_success);
                } else {
                    loadFail(R.string.upload_failed);
                }
            });
        } else {
            //未开启日志上传
            loadFail(R.string.upload_failed);
        }
    }
}
