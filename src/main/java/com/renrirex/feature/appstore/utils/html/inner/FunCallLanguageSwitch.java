/*
 * Handles changeLanguage. When AppstoreAPI reports that language change is enabled, it opens the
 * language switch through InnerHelper and reports success; otherwise it fails with a not-supported
 * message.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import android.content.Context;

import androidx.annotation.NonNull;

import com.renrirex.feature.appstore.AppstoreAPI;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.utils.helper.InnerHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.utils.ResUtils;

import org.json.JSONObject;

public class FunCallLanguageSwitch extends BSMJSPlugin {
    @NonNull
    @Override
    public JsFun name() {
        return new JsFun(MethodsInner.FUN_CHANGE_LANGUAGE, ResUtils.getString(R.string.fun_change_language));
    }

    @Override
    protected void execute(Context context, JSONObject params) {
        // The setting is checked on each call, so the outcome follows the current AppstoreAPI
        // setting rather than being fixed when the handler is created.
        if (AppstoreAPI.enableLanguageChange()) {
            InnerHelper.toLanguageSwitch();
            loadSuccess();
        } else {
            loadFail(R.string.not_support_language_switch);
        }
    }
}
