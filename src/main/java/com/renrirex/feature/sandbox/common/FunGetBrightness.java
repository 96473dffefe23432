/*
 * Answers the getBrightness bridge call with the current window brightness rescaled to a 0–100
 * integer. It reads the window through a weakly held activity, so the plugin does not keep that
 * activity alive.
 */
package com.renrirex.feature.sandbox.common;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.BrightnessUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取屏幕亮度
 */
public class FunGetBrightness extends BSMJSPlugin {
    static final String TAG = "FunGetBrightness";

    private final WeakReference<FragmentActivity> mActivity;

    public FunGetBrightness(FragmentActivity activity) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void execute(BSMJSMethod mjsMethod) {
        try {
            FragmentActivity activity = mActivity.get();
            if (activity == null) {
                loadError(mjsMethod, "内部异常，请联系客服");
                return;
            }
            int windowBright = BrightnessUtils.getWindowBrightness(activity.getWindow());
            // The value is scaled from 0–255 to 0–100 with integer division, which truncates: 128
            // gives 12800/255 = 50, and 255 gives 100.
            int brightness = windowBright * 100 / 255;
            Map<String, Object> map = new HashMap<>();
            map.put("brightness", brightness);
            loadSuccess(mjsMethod, map);
        } catch (Exception e) {
            // Failures are only logged here, so no success or error reply is sent for them.
            XLog.e(TAG, e);
        }
    }

    @Override
    public String methodName() {
        return "getBrightness";
    }
}
