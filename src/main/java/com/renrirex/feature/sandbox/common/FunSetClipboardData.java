/*
 * Handles setClipboardData by copying the string under the data key of the call's JSON parameters
 * to the clipboard. It replies with a success message, or with a parameter error if parsing fails.
 */
package com.renrirex.feature.sandbox.common;

import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.utils.ClipboardUtils;

import org.json.JSONObject;

/**
 * 写入粘贴板信息
 */
public class FunSetClipboardData extends BSMJSPlugin {
    static final String PARAM_DATA = "data";

    @Override
    public void execute(BSMJSMethod mjsMethod) {
        // Returns before parsing when isParamsIncorrect is true for the data key.
        if (isParamsIncorrect(mjsMethod, PARAM_DATA)) return;
        try {
            String param = mjsMethod.getParam();
            JSONObject jsonObj = new JSONObject(param);
            // getString throws when data is absent, and the catch turns that into the parameter
            // error reply.
            String data = jsonObj.getString(PARAM_DATA);
            ClipboardUtils.copyText(data);
            loadSuccess(mjsMethod, "设置成功");
        } catch (Exception e) {
            e.printStackTrace();
            loadError(mjsMethod, "参数错误，请检查参数");
        }
    }

    @Override
    public String methodName() {
        return "setClipboardData";
    }
}
