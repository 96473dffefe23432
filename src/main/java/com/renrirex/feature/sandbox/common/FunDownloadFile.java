/*
 * JavaScript plugin that downloads "fileUrl" through a download dialog and copies the resulting
 * file into the app's download directory under "fileName". The dialog owns the transfer. This
 * class only supplies the callback that turns the dialog's outcome into a toast and a success or
 * failure for the page.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.common.dialog.DownloadDialog;
import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.feature.sandbox.plugin.PluginActivityException;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.ToastUtils;

import java.io.File;

import org.json.JSONObject;

public class FunDownloadFile extends BSMJSPlugin {

    static final String PARAM_NAME = "fileName";
    static final String PARAM_URL = "fileUrl";

    @Override
    public JsFun name() {
        return new JsFun("downloadFile", ResUtils.getString(R.string.fun_download_file));
    }

    @Override
    protected String[] requiredKey() {
        return new String[]{PARAM_NAME, PARAM_URL};
    }

    @Override
    protected void execute(Context context, JSONObject params) throws PluginActivityException {
        String fileName = params.optString(PARAM_NAME);
        String fileUrl = params.optString(PARAM_URL);
        // Runs when the dialog finishes; a null file means the download failed and is the only
        // path to download_failed.
        Callback1<File> callback = file -> {
            if (null != file) {
                File downloadDir = FileUtils.getDownloadDir();
                // keep only the last path segment so the copy stays inside the download directory
                File saveFile = new File(downloadDir, new File(fileName).getName());
                FileUtils.copy(file, saveFile);
                // The toast shows the page-supplied name as given, while the file on disk uses
                // only its last path segment.
                ToastUtils.showLong(fileName + ResUtils.getString(R.string.download_successful_save_download));
                loadSuccess(R.string.download_successful_save_download);
                return;
            }
            loadFail(R.string.download_failed);
        };
        DownloadDialog dialog = new DownloadDialog(fileName, fileUrl, callback);
        dialog.show(getActivity().getSupportFragmentManager(), "DownloadDialog");
    }
}
