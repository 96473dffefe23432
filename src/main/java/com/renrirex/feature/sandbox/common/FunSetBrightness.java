/*
 * Handles setBrightness by reading brightnessValue from the call's JSON parameters and checking
 * that it lies in 0–100. It then applies the value to the weakly held activity's window on the
 * 0–255 scale that FunGetBrightness reads back.
 */
package com.renrirex.feature.sandbox.common;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.BrightnessUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 设置屏幕亮度
 */
public class FunSetBrightness extends BSMJSPlugin {
    static final String TAG = "FunSetBrightness";

    private final WeakReference<FragmentActivity> mActivity;

    public FunSetBrightness(FragmentActivity activity) {
        mActivity = new WeakReference<>(activity);
    }

    static final String PARAM_BRIGHTNESS_VALUE = "brightnessValue";

    @Override
    public void execute(BSMJSMethod mjsMethod) {
        // Returns at once when isParamsIncorrect is true for brightnessValue, before any JSON
        // parsing.
        if (isParamsIncorrect(mjsMethod, PARAM_BRIGHTNESS_VALUE)) return;
        try {
            FragmentActivity activity = mActivity.get();
            if (activity == null) {
                loadError(mjsMethod, "内部异常，请联系客服");
                return;
            }
            String param = mjsMethod.getParam();
            JSONObject jsonObj = new JSONObject(param);
            // getInt throws for a missing or non-numeric value, and the catch below turns that
            // into the same parameter error reply.
            int brightness = jsonObj.getInt(PARAM_BRIGHTNESS_VALUE);
            if (brightness < 0 || brightness > 100) {
                loadError(mjsMethod, "参数错误，请检查参数");
                return;
            }
            // Integer division truncates: 50 gives 12750/100 = 127, which getBrightness reads back
            // as 12700/255 = 49, so a round trip can lose one point.
            int windowBright = brightness * 255 / 100;
            BrightnessUtils.setWindowBrightness(activity.getWindow(), windowBright);
            loadSuccess(mjsMethod);
        } catch (Exception e) {
            XLog.e(TAG, e);
            loadError(mjsMethod, "参数错误，请检查参数");
        }
    }

    @Override
    public String methodName() {
        return "setBrightness";
    }
}
