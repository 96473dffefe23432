/*
 * Answers the getClipboardData bridge call with the clipboard text under the key data, or with an
 * error message when the clipboard holds nothing.
 */
package com.renrirex.feature.sandbox.common;

import android.text.TextUtils;

import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.utils.ClipboardUtils;

import java.util.HashMap;

/**
 * 获取粘贴板信息
 */
public class FunGetClipboardData extends BSMJSPlugin {
    @Override
    public void execute(BSMJSMethod mjsMethod) {
        CharSequence text = ClipboardUtils.getText();
        // TextUtils.isEmpty covers both null and zero-length text, so either case gives the error
        // reply.
        if (TextUtils.isEmpty(text)) {
            loadError(mjsMethod, "无粘贴数据");
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("data", text.toString());
            loadSuccess(mjsMethod, map);
        }
    }

    @Override
    public String methodName() {
        return "getClipboardData";
    }
}
