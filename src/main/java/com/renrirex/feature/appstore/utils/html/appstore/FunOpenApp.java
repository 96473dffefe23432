/*
 * Handles openApp. The whole parameter object is mapped onto an AppInfo through Gson, turned into
 * app data by AccessAppHelper and opened, and then success is reported. If Gson gives null, the
 * call fails with a serialization error.
 */
package com.renrirex.feature.appstore.utils.html.appstore;

import android.content.Context;

import androidx.annotation.NonNull;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.entity.bean.AppInfo;
import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.thrid.GsonUtils;

import org.json.JSONObject;

public class FunOpenApp extends BSMJSPlugin {
    private static final String APP_CODE = "appCode";
    private static final String APP_TYPE = "appType";

    /**
     * appCode and appType are both declared required through requiredKey. Any other keys in params
     * also reach the Gson mapping, because execute converts the whole object.
     */
    public static final String[] OPEN_APP_KEYS = new String[]{
            APP_CODE, APP_TYPE
    };

    @NonNull
    @Override
    public JsFun name() {
        return new JsFun(MethodsAppstore.FUN_OPEN_APP, "打开应用");
    }

    @Override
    protected String[] requiredKey() {
        return OPEN_APP_KEYS;
    }

    @Override
    public void execute(Context context, JSONObject params) {
        AppInfo appInfo = GsonUtils.fromJson(params.toString(), AppInfo.class);
        if (appInfo != null) {
            AccessAppHelper.openApp(context, AccessAppHelper.getAppData(appInfo));
            loadSuccess();
        } else {
            loadFail(R.string.serialization_error);
        }
    }
}
