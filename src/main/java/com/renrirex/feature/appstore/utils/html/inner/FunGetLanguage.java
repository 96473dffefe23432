/*
 * Handles getLanguage by returning LocaleUtils.getLanguage() under the key language. It ignores
 * every parameter and has no failure path. Its description is read from a string resource each
 * time name() is called.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import android.content.Context;

import androidx.annotation.NonNull;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.base.lang.LocaleUtils;
import com.renrirex.xm.utils.ResUtils;

import org.json.JSONObject;

public class FunGetLanguage extends BSMJSPlugin {
    @NonNull
    @Override
    public JsFun name() {
        return new JsFun(MethodsInner.FUN_GET_LANGUAGE, ResUtils.getString(R.string.fun_get_language));
    }

    @Override
    protected void execute(Context context, JSONObject params) {
        loadSuccess("language", LocaleUtils.getLanguage());
    }
}
