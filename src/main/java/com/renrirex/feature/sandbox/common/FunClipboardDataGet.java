/*
 * JavaScript plugin that reads the system clipboard through the shared clipboard helper; it reads
 * no call parameters.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;
import android.text.TextUtils;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.utils.ClipboardUtils;
import com.renrirex.xm.utils.ResUtils;

import org.json.JSONObject;

/**
 * Returns the current clipboard text to the page under the key "data"; an empty clipboard fails.
 */
public class FunClipboardDataGet extends BSMJSPlugin {

    @Override
    public JsFun name() {
        return new JsFun("getClipboardData", ResUtils.getString(R.string.fun_get_clipboard_data));
    }

    @Override
    public void execute(Context context, JSONObject params) {
        CharSequence data = ClipboardUtils.getText();
        // TextUtils.isEmpty treats both null and zero-length text as empty, so either case fails
        // with the no-clipboard-data message.
        if (TextUtils.isEmpty(data)) {
            loadFail(R.string.no_clipboard_data);
            return;
        }
        // toString drops any styling spans, so the page receives plain text.
        loadSuccess("data", data.toString());
    }
}
