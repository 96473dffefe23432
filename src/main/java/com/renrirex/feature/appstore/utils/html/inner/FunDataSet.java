/*
 * Handles saveData by writing each key of params as a string into sp_login_data, the store that
 * the getData handler reads. An empty params object, or any value that is not a string, fails the
 * call.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import android.content.Context;

import androidx.annotation.NonNull;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.SharePrefUtils;

import java.util.Iterator;

import org.json.JSONObject;

public class FunDataSet extends BSMJSPlugin {
    @NonNull
    @Override
    public JsFun name() {
        return new JsFun(MethodsInner.FUN_SAVE_DATA, ResUtils.getString(R.string.fun_save_data));
    }

    @Override
    public void execute(Context context, JSONObject params) {
        SharePrefUtils sharePrefUtils = SharePrefUtils.getInstance("sp_login_data");
        if (params.length() > 0) {
            Iterator<String> it = params.keys();
            while (it.hasNext()) {
                String key = it.next();
                Object valObj = params.opt(key);
                // Writing stops at the first value that is not a string, and keys already written
                // are not undone. For example, {"a":"x","b":1} keeps a if a is iterated first.
                if (valObj instanceof String) {
                    sharePrefUtils.put(key, (String) valObj);
                } else {
                    loadFail(R.string.only_strings_are_supported);
                    return;
                }
            }
            loadSuccess();
        } else {
            loadFail(R.string.please_pass_in_the_params);
        }
    }
}
