/*
 * Answers the JS call openFile by passing the whole param object to AppstoreService.filePreview,
 * then opening the returned preview address in the in-app page, titled with the file name. Success
 * is reported only after the page is opened; a failed request returns the service's message.
 */
package com.renrirex.feature.appstore.utils.html.outer;

import android.content.Context;

import com.renrirex.feature.appstore.AppstoreService;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.utils.helper.InnerHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.utils.ResUtils;

import org.json.JSONObject;

/**
 * 在线预览文件
 *
 */
public class FunOpenFile extends BSMJSPlugin {

    private static final String PARAM_FILE_URL = "fileUrl";
    private static final String PARAM_FILE_NAME = "fileName";
    private static final String PARAM_FILE_SIZE = "fileSize";
    private static final String PARAM_APP_CODE = "appCode";
    /**
     * The four keys that requiredKey declares for this call.
     */
    private static final String[] OPEN_FILE_KEYS = {PARAM_FILE_URL, PARAM_FILE_NAME, PARAM_FILE_SIZE, PARAM_APP_CODE};

    @Override
    public JsFun name() {
        return new JsFun("openFile", ResUtils.getString(R.string.fun_open_file));
    }

    @Override
    protected String[] requiredKey() {
        return OPEN_FILE_KEYS;
    }

    @Override
    public void execute(Context context, JSONObject param) {
        String fileName = param.optString(PARAM_FILE_NAME);
        AppstoreService.filePreview(param, response -> {
            if (response.isSuccess()){
                // The title is the text before the first dot: "report.pdf" gives "report", "a.b.c"
                // gives "a", and both "" and ".pdf" give "".
                InnerHelper.openUrl(fileName.split("\\.")[0], response.getData());
                loadSuccess(R.string.preview_success);
            } else{
                loadFail(response.getMessage());
            }
        });
    }
}
