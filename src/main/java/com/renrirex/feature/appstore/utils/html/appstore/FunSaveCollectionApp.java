/*
 * Stores the "list" field of the caller's JSON parameters as a string under "app_cache_key" in the
 * "sp_user_app" preferences, the slot getCollectionApp reads back.
 */
package com.renrirex.feature.appstore.utils.html.appstore;

import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FunSaveCollectionApp extends BSMJSPlugin {

    @Override
    public void execute(BSMJSMethod bsmjsMethod) {
        if (isParamsIncorrect(bsmjsMethod, "list")) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(bsmjsMethod.getParam());
            // Nothing here checks that the text is a valid JSON array; bad content only surfaces
            // as an error later, when getCollectionApp parses it.
            String list = jsonObject.getString("list");
            SPUtils spUtils = SPUtils.getInstance("sp_user_app");
            spUtils.put("app_cache_key", list);
            loadSuccess(bsmjsMethod);
        } catch (JSONException e) {
            e.printStackTrace();
            loadError(bsmjsMethod, "内部异常，请联系客服");
        }
    }

    @Override
    public String methodName() {
        return "saveCollectionApp";
    }
}
