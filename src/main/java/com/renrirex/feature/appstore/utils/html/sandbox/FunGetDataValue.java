/*
 * Reads one value by "key" from the preferences file named by the app code given at construction,
 * so each app code gets its own store; saveDataValue writes it. The stored string is passed
 * through PluginUtils.parseJSON and returned as {key: value}.
 */
package com.renrirex.feature.appstore.utils.html.sandbox;

import android.text.TextUtils;

import com.renrirex.feature.appstore.utils.html.PluginUtils;
import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.utils.SPUtils;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FunGetDataValue extends BSMJSPlugin {

    private final String mAppCode;

    public FunGetDataValue(String appCode) {
        mAppCode = appCode;
    }

    @Override
    public void execute(BSMJSMethod bsmjsMethod) {
        if (isParamsIncorrect(bsmjsMethod, "key"))
            return;
        try {
            JSONObject jsonObject = new JSONObject(bsmjsMethod.getParam());
            String key = jsonObject.getString("key");
            // A key that is present but empty is rejected before any preferences are opened.
            if (TextUtils.isEmpty(key)) {
                loadError(bsmjsMethod, "key不允许为空");
                return;
            }
            SPUtils instance = SPUtils.getInstance(mAppCode);
            String value = instance.getString(key);
            // The reply always holds exactly one entry, named by the requested key.
            JSONObject params = new JSONObject(new LinkedHashMap());
            params.put(key, PluginUtils.parseJSON(value));
            loadSuccess(bsmjsMethod, params);
        } catch (JSONException e) {
            e.printStackTrace();
            loadError(bsmjsMethod, "参数错误，请检查参数");
        }
    }

    @Override
    public String methodName() {
        return MethodsSandbox.FUN_GET_DATA_VALUE;
    }
}
