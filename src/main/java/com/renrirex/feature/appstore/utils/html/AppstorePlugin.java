/*
 * Answers three JavaScript calls from web pages: saving and reading a collected-app list kept in
 * shared preferences, and opening an app from its code and type. execute dispatches on the API
 * name and turns any exception into a generic error reply, while each handler answers through
 * loadSuccess or loadError.
 */
package com.renrirex.feature.appstore.utils.html;

import android.content.Context;

import com.renrirex.feature.appstore.entity.bean.AppInfo;
import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.router.entity.AccessApp;
import com.renrirex.xm.thrid.GsonUtils;
import com.renrirex.xm.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppstorePlugin extends BSMJSPlugin {
    private static final String FUN_SAVE_APPS = "saveCollectionApp";
    private static final String FUN_GET_APPS = "getCollectionApp";
    private static final String FUN_OPEN_APP = "openApp";
    public static final String[] OPEN_APP_KEYS = new String[]{"appCode", "appType"};

    public AppstorePlugin(Context context) {
        super(context);
    }

    @Override
    public void execute(BSMJSMethod jsMethod) {
        try {
            String apiName = jsMethod.getApiName();
            // Names not in the switch fall through with no reply sent to the page.
            switch (apiName) {
                case FUN_GET_APPS:
                    getApp(jsMethod);
                    break;
                case FUN_SAVE_APPS:
                    saveApp(jsMethod);
                    break;
                case FUN_OPEN_APP:
                    openApp(jsMethod);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadError(jsMethod, "内部异常，请联系客服");
        }
    }

    private void saveApp(BSMJSMethod jsMethod) {
        if (isParamsIncorrect(jsMethod, new String[]{"list"})) {
            return;
        }

        try {
            JSONObject obj = new JSONObject(jsMethod.getParam());

            SPUtils utils = SPUtils.getInstance("sp_user_app");
            // getString stores the list as JSON text even when the page sends an array:
            // {"list":[{"appCode":"a"}]} is saved as the string [{"appCode":"a"}], which getApp
            // later parses back.
            utils.put("app_cache_key", obj.getString("list"));

            loadSuccess(jsMethod);
        } catch (JSONException e) {
            e.printStackTrace();
            loadError(jsMethod, "内部异常，请联系客服");
        }
    }

    private void getApp(BSMJSMethod jsMethod) {
        try {
            SPUtils utils = SPUtils.getInstance("sp_user_app");
            // With nothing saved the default "[]" yields {"list":[]}; stored text that is not a
            // JSON array throws and is reported as an error.
            String list = utils.getString("app_cache_key", "[]");

            JSONObject obj = new JSONObject()
                    .put("list", new JSONArray(list));
            loadSuccess(jsMethod, obj);
        } catch (JSONException e) {
            e.printStackTrace();
            loadError(jsMethod, "内部异常，请联系客服");
        }
    }

    private void openApp(BSMJSMethod jsMethod) {
        if (isParamsIncorrect(jsMethod, OPEN_APP_KEYS)) {
            return;
        }
        // appCode and appType are checked for presence first; the full parameter JSON is then
        // mapped onto AppInfo and converted to an AccessApp for launching.
        AppInfo appInfo = GsonUtils.fromJson(jsMethod.getParam(), AppInfo.class);
        AccessApp app = AccessAppHelper.getAppData(appInfo);
        AccessAppHelper.openApp(getContext(), app);
        loadSuccess(jsMethod);
    }

    @Override
    public String[] getMethodList() {
        return new String[]{FUN_SAVE_APPS, FUN_GET_APPS, FUN_OPEN_APP};
    }
}
