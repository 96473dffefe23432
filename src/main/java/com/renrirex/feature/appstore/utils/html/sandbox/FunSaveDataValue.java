/*
 * Stores one "key"/"value" pair as a string in the preferences file named by the app code given at
 * construction, the same store getDataValue reads. It then echoes the pair back as {key: value}.
 */
package com.renrirex.feature.appstore.utils.html.sandbox;

import android.text.TextUtils;

import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FunSaveDataValue extends BSMJSPlugin {

    private final String mAppCode;

    public FunSaveDataValue(String appCode) {
        mAppCode = appCode;
    }

    @Override
    public void execute(BSMJSMethod bsmjsMethod) {
        // Both "key" and "value" go through the base parameter check before any parsing.
        if (isParamsIncorrect(bsmjsMethod, new String[]{"key", "value"}))
            return;
        try {
            JSONObject jsonObject = new JSONObject(bsmjsMethod.getParam());
            String key = jsonObject.getString("key");
            String value = jsonObject.getString("value");
            // Only the key must be non-empty; an empty value is stored as is.
            if (TextUtils.isEmpty(key)) {
                loadError(bsmjsMethod, "key不允许为空");
                return;
            }
            SPUtils instance = SPUtils.getInstance(mAppCode);
            // A later put with the same key overwrites the earlier value.
            instance.put(key, value);
            Map<String, Object> params = new HashMap<>();
            // The echo holds the raw string exactly as saved, without the parseJSON step that
            // getDataValue applies.
            params.put(key, value);
            loadSuccess(bsmjsMethod, params);
        } catch (JSONException e) {
            e.printStackTrace();
            loadError(bsmjsMethod, "参数错误，请检查参数");
        }
    }

    @Override
    public String methodName() {
        return MethodsSandbox.FUN_SAVE_DATA_VALUE;
    }
}
