/*
 * Shows a non-cancelable progress dialog while a file downloads, then hands the resulting File, or
 * null on failure, to the callback. show() adds the fragment and starts a pool thread that builds
 * a DownloadInfo from the name and URL; when its total is -1 the percent bar and text are swapped
 * for a circular indicator. download() then registers an observer. Its progress, error and
 * completion methods update the binding created in onCreateDialog, report the result and dismiss
 * the dialog.
 */
package com.renrirex.feature.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.renrirex.feature.common.R;
import com.renrirex.feature.common.databinding.DialogDownloadBinding;
import com.renrirex.xm.http.HttpManager;
import com.renrirex.xm.http.entity.DownloadInfo;
import com.renrirex.xm.http.observer.DownLoadObserver;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.ThreadUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;

public class DownloadDialog extends AppCompatDialogFragment {
    private static final String TAG = "DownloadDialog";
    //下载的链接
    private final String fileUrl;
    //文件路径
    private final String fileName;
    //回调文件
    private final Callback1<File> fileCallback;
    //布局
    private DialogDownloadBinding binding;

    /**
     * fileName serves both as the name given to createDownInfo and as the path checked in
     * onComplete.
     */
    public DownloadDialog(String fileName, String fileUrl, Callback1<File> fileCallback) {
        this.fileName = fileName;
        this.fileUrl = fileUrl;
        this.fileCallback = fileCallback;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        //设置不能取消
        setCancelable(false);
        //创建
        binding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()), R.layout.dialog_download, null, false);
        // Cancelable is switched off on both the fragment and the built dialog, so only the
        // download's own outcome closes it.
        return new MaterialAlertDialogBuilder(requireContext(), R.style.bw_dialog)
                .setTitle("下载中")
                .setView(binding.getRoot())
                .setCancelable(false).create();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
        //在子线程
        ThreadUtils.getThreadPool().execute(() -> {
            DownloadInfo downInfo = HttpManager.getInstance().createDownInfo(fileName, fileUrl);
            // For an unknown size the percent views are hidden and the indeterminate circle shown;
            // the view change is posted to the UI thread while this worker goes on to start the
            // download.
            if (downInfo.getTotal() == -1) {
                ThreadUtils.runOnUiThread(() -> {
                    //找不到长度
                    binding.pbDownloadProgress.setVisibility(View.GONE);
                    binding.tvDownloadProgress.setVisibility(View.GONE);
                    binding.pbDownloadCircleProgress.setVisibility(View.VISIBLE);
                });
            }
            //开始
            download(downInfo);
        });
    }

    private void download(DownloadInfo downInfo) {
        HttpManager.getInstance().download(downInfo, new DownLoadObserver() {
            @Override
            protected void onProgress(int progress) {
                // Progress is written only while the dialog is showing; for example 42 sets the
                // bar to 42 and the text to "42%".
                if (requireDialog().isShowing()) {
                    binding.pbDownloadProgress.setProgress(progress);
                    binding.tvDownloadProgress.setText(progress + "%");
                }
            }

            @Override
            public void onError(Throwable e) {
                // On error the dialog closes before the callback gets null, then the failure is
                // logged and a retry toast is shown.
                dismiss();
                fileCallback.invoke(null);
                XLog.e(TAG, "下载失败", e);
                ToastUtils.showShort(R.string.download_failed_try_again);
            }

            @Override
            public void onComplete() {
                // fileName is treated as the target path. A missing file after completion counts
                // as failure, and the dialog closes as it does on an error.
                File file = FileUtils.getFileByPath(fileName);
                if (!file.exists()) {
                    dismiss();
                    ToastUtils.showShort(R.string.download_failed);
                    fileCallback.invoke(null);
                    return;
                }
                // On success the callback runs first; the check before the delayed dismiss skips
                // it if the dialog is already gone.
                fileCallback.invoke(file);
                //稍微延迟0.5秒再关闭dialog
                ThreadUtils.runOnUiThreadDelayed(() -> {
                    if (requireDialog().isShowing()) {
                        dismiss();
                    }
                }, 500);
            }
        });
    }

}
