/*
 * Handles accountAndSafety by asking InnerHelper to move to the account security screen and then
 * reporting success immediately. No parameters are read. The description text comes from a string
 * resource.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import android.content.Context;

import androidx.annotation.NonNull;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.utils.helper.InnerHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.utils.ResUtils;

import org.json.JSONObject;

public class FunAccountAndSafety extends BSMJSPlugin {
    @NonNull
    @Override
    public JsFun name() {
        return new JsFun(MethodsInner.FUN_ACCOUNT_AND_SAFETY, ResUtils.getString(R.string.fun_account_and_safety));
    }

    @Override
    public void execute(Context context, JSONObject params) {
        InnerHelper.toAccountSecurity();
        loadSuccess();
    }
}
