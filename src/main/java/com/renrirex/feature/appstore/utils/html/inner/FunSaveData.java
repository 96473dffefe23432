/*
 * Writes each top-level key of the caller's JSON object into the "sp_login_data" preferences, the
 * store getData reads. Keys are stored one at a time during iteration, so the call is not
 * all-or-nothing. A parameter that cannot be parsed as a JSON object ends with a parameter error.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.SPUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FunSaveData extends BSMJSPlugin {

    @Override
    public void execute(BSMJSMethod bsmjsMethod) {
        try {
            // An empty object writes nothing and still replies success.
            JSONObject jsonObject = new JSONObject(bsmjsMethod.getParam());
            SPUtils spUtils = SPUtils.getInstance("sp_login_data");
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = jsonObject.get(key);
                // Only string values are written; the first number, boolean, object or array ends
                // the call with an error (keys before it stay written).
                if (value instanceof String) {
                    spUtils.put(key, (String) value);
                } else {
                    loadError(bsmjsMethod, "仅支持配置字符串");
                    return;
                }
            }
            // This point is reached only after every key was stored as a string.
            loadSuccess(bsmjsMethod);
        } catch (JSONException e) {
            XLog.e("FunSaveData", e);
            loadError(bsmjsMethod, "参数错误，请检查参数");
        }
    }

    @Override
    public String methodName() {
        return "saveData";
    }
}
