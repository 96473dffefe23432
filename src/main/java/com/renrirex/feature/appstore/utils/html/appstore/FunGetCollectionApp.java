/*
 * Reads the JSON array text stored under "app_cache_key" in the "sp_user_app" preferences,
 * defaulting to "[]", and returns it to the web caller wrapped as {"list": [...]}. Stored text
 * that is not a valid JSON array yields an error reply instead. saveCollectionApp writes this same
 * slot.
 */
package com.renrirex.feature.appstore.utils.html.appstore;

import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FunGetCollectionApp extends BSMJSPlugin {

    @Override
    public void execute(BSMJSMethod bsmjsMethod) {
        try {
            SPUtils spUtils = SPUtils.getInstance("sp_user_app");
            String json = spUtils.getString("app_cache_key", "[]");
            JSONObject jsonObject = new JSONObject().put("list", new JSONArray(json));
            loadSuccess(bsmjsMethod, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            loadError(bsmjsMethod, "内部异常，请联系客服");
        }
    }

    @Override
    public String methodName() {
        return "getCollectionApp";
    }
}
