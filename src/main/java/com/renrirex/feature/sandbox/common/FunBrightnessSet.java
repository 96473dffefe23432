/*
 * JavaScript plugin that sets the current activity window's brightness from a 0–100 percentage in
 * "brightnessValue"; it is the inverse of the getBrightness scale.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.feature.sandbox.plugin.PluginActivityException;
import com.renrirex.xm.utils.BrightnessUtils;
import com.renrirex.xm.utils.ResUtils;

import org.json.JSONObject;

public class FunBrightnessSet extends BSMJSPlugin{

    static final String PARAM_BRIGHTNESS_VALUE = "brightnessValue";

    @Override
    public JsFun name() {
        return new JsFun("setBrightness", ResUtils.getString(R.string.fun_set_brightness));
    }

    @Override
    protected String[] requiredKey() {
        return new String[]{PARAM_BRIGHTNESS_VALUE};
    }

    @Override
    public void execute(Context context, JSONObject params) throws PluginActivityException {
        // optInt yields 0 when the value is absent or not numeric, so such input sets the
        // brightness to 0 rather than failing.
        int value = params.optInt(PARAM_BRIGHTNESS_VALUE);
        if(value < 0 || value > 100){
            loadFail(SandboxConstants.PARAM_ERROR);
            return;
        }
        // Integer scaling truncates: 50 gives 12750 / 100 = 127, which getBrightness reads back as
        // 49.
        int actualValue = value * 255 / 100;

        BrightnessUtils.setWindowBrightness(getActivity().getWindow(), actualValue);
        loadSuccess();
    }
}
