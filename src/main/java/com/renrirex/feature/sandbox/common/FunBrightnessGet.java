/*
 * JavaScript plugin that reads the current activity window's brightness and returns it to the page
 * as a percentage under "brightness".
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.feature.sandbox.plugin.PluginActivityException;
import com.renrirex.xm.utils.BrightnessUtils;
import com.renrirex.xm.utils.ResUtils;

import org.json.JSONObject;

public class FunBrightnessGet extends BSMJSPlugin{

    @Override
    public JsFun name() {
        return new JsFun("getBrightness", ResUtils.getString(R.string.fun_get_brightness));
    }

    @Override
    public void execute(Context context, JSONObject params) throws PluginActivityException {
        int actualValue = BrightnessUtils.getWindowBrightness(getActivity().getWindow());
        // Scales 0–255 to 0–100 with integer division, which truncates: 128 gives 12800 / 255 =
        // 50.
        int brightnessValue= actualValue * 100 / 255;
        loadSuccess("brightness", brightnessValue);
    }
}
