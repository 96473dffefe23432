/*
 * JavaScript plugin that reads a value saved by saveDataValue, looking it up in the preference
 * store chosen by the app code passed at construction.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;
import android.text.TextUtils;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.feature.sandbox.SandboxPluginUtils;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.SharePrefUtils;

import org.json.JSONObject;

public class FunDataValueGet extends BSMJSPlugin {

    private final String mAppCode;

    public FunDataValueGet(String mAppCode) {
        this.mAppCode = mAppCode;
    }

    @Override
    public JsFun name() {
        return new JsFun("getDataValue", ResUtils.getString(R.string.fun_get_data_value));
    }

    @Override
    protected String[] requiredKey() {
        return new String[]{"key"};
    }

    @Override
    public void execute(Context context, JSONObject params) {
        String key = params.optString("key");
        // An empty or missing key fails with a message built from the literal "key" plus a
        // not-allowed-empty text.
        if (TextUtils.isEmpty(key)) {
            loadFail("key" + ResUtils.getString(SandboxConstants.NOT_ALLOW_EMPTY));
            return;
        }
        String value = SharePrefUtils.getInstance(mAppCode).getString(key);
        // The stored string is passed through parseJSON and returned to the page under the
        // requested key.
        loadSuccess(key, SandboxPluginUtils.parseJSON(value));
    }
}
