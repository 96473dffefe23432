/*
 * Checks the server for a newer app version, asks the user with a dialog, then downloads the
 * package and hands it to the installer. checkUpgrade wraps the asynchronous check in an
 * Observable that emits false once an upgrade prompt is shown and true otherwise, including when
 * the service call fails. upgradeApp chains showUpdateTip, the download dialog and installation
 * into one path.
 */
package com.renrirex.feature.appstore.utils.helper;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.appstore.AppstoreService;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.entity.bean.UpgradeInfo;
import com.renrirex.feature.common.dialog.DownloadDialog;
import com.renrirex.xm.launcher.Callback0;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.thrid.GsonUtils;
import com.renrirex.xm.thrid.RxUtils;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;

public class UpgradeHelper {
    private static final String TAG = "UpgradeHelper";

    public static Observable<Boolean> checkUpgrade(FragmentActivity activity) {
        // Nothing is requested until the Observable is subscribed, and each subscription triggers
        // a new check.
        return Observable.create(emitter -> {
            AppstoreService.upgradeCheck(response -> {
                if (response.isSuccess()) {
                    if (response.getData() != null) {
                        XLog.i(TAG, "need update:" + GsonUtils.toJson(response.getData()));
                        upgradeApp(activity, response.getData());
                        //提示框已弹出，后续步骤继续执行
                        RxUtils.onComplete(emitter, false);
                    } else {
                        XLog.i(TAG, "the latest version");
                        RxUtils.onComplete(emitter, true);
                    }
                } else {
                    // A failed check only shows a toast and still emits true, so callers carry on
                    // as if no update were needed.
                    ToastUtils.showShort(R.string.upgrade_service_error);
                    RxUtils.onComplete(emitter, true);
                }
            });
        });
    }


    public static void upgradeApp(FragmentActivity activity, UpgradeInfo upgradeInfo) {
        showUpdateTip(activity, upgradeInfo, () -> {
            // For example appCode store and versionNo 2.1 give the file name store_2.1.apk.
            String fileName = String.format("%s_%s.apk", upgradeInfo.appCode, upgradeInfo.versionNo);
            Callback1<File> callback = file -> {
                // Installation is attempted only when the download callback delivers a non-null
                // file that exists.
                if (file != null && file.exists()) {
                    AppUtils.installApp(file);
                }
            };
            DownloadDialog downloadDialog = new DownloadDialog(fileName, upgradeInfo.appDownAddress, callback);
            downloadDialog.show(activity.getSupportFragmentManager(), "DownloadDialog");
        });
    }

    public static void showUpdateTip(Context context, UpgradeInfo upgradeInfo, Callback0 confirmCallback) {
        // A mandatory upgrade makes the dialog non-cancelable and, below, omits the cancel button,
        // so confirming is the only way to close it.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.bw_dialog)
                .setTitle(R.string.title_upgrade_tip)
                .setCancelable(!upgradeInfo.isMustUpgrade())
                .setMessage(upgradeInfo.getUpgradeHint())
                .setPositiveButton(R.string.btn_confirm, (dialog, which) -> {
                    // The prompt is dismissed before confirmCallback runs, which in upgradeApp
                    // starts the download dialog.
                    dialog.dismiss();
                    confirmCallback.invoke();
                });
        if (!upgradeInfo.isMustUpgrade()) {
            builder.setNegativeButton(R.string.btn_cancel, null);
        }
        builder.show();
    }
}
