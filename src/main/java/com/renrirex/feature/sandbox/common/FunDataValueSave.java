/*
 * JavaScript plugin that stores a "value" string under a "key" in the preference store chosen by
 * the app code given at construction; it is the write side of getDataValue.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;
import android.text.TextUtils;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.SharePrefUtils;

import org.json.JSONObject;

public class FunDataValueSave extends BSMJSPlugin {

    private static final String[] PARAMS = {"key", "value"};

    private final String mAppCode;

    public FunDataValueSave(String mAppCode) {
        this.mAppCode = mAppCode;
    }

    @Override
    public JsFun name() {
        return new JsFun("saveDataValue", ResUtils.getString(R.string.fun_save_data_value));
    }

    @Override
    protected String[] requiredKey() {
        return PARAMS;
    }

    @Override
    public void execute(Context context, JSONObject params) {
        String key = params.optString("key");
        // optString turns a missing value into "" and a JSON object or array into its JSON text,
        // so structured values are stored as strings.
        String value = params.optString("value");

        if (TextUtils.isEmpty(key)) {
            loadFail("key" + ResUtils.getString(SandboxConstants.NOT_ALLOW_EMPTY));
            return;
        }

        SharePrefUtils.getInstance(mAppCode).put(key, value);
        // Echoes the saved pair back to the page as confirmation.
        loadSuccess(key, value);
    }
}
