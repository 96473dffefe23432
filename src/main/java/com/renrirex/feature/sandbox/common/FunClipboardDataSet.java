/*
 * JavaScript plugin that copies the page-supplied "data" string to the clipboard, shows a short
 * toast and reports success with a localized message.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.utils.ClipboardUtils;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.ToastUtils;

import org.json.JSONObject;

public class FunClipboardDataSet extends BSMJSPlugin {

    static final String PARAM_DATA = "data";

    @Override
    public JsFun name() {
        return new JsFun("setClipboardData", ResUtils.getString(R.string.fun_set_clipboard_data));
    }

    @Override
    protected String[] requiredKey() {
        return new String[]{PARAM_DATA};
    }

    @Override
    public void execute(Context context, JSONObject params) {
        // optString gives "" for an absent key and the JSON text for a non-string value, so
        // objects and numbers are copied as text.
        String text = params.optString(PARAM_DATA);
        ClipboardUtils.copyText(text);
        ToastUtils.showShort(R.string.content_has_been_copied);
        loadSuccess(R.string.clipboard_set_success);
    }
}
