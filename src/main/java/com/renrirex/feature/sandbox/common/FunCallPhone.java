/*
 * JavaScript plugin that opens the dialer with the page-supplied "phoneNumber" once the phone-call
 * permission is granted, reporting the result asynchronously.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.common.SystemHelper;
import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.define.PermissionDefine;
import com.renrirex.xm.utils.PermissionUtils;
import com.renrirex.xm.utils.ResUtils;

import org.json.JSONObject;

public class FunCallPhone extends BSMJSPlugin {

    private static final String PARAM_PHONE_NUMBER = "phoneNumber";

    @Override
    public JsFun name() {
        return new JsFun("callPhone", ResUtils.getString(R.string.fun_call_phone));
    }

    @Override
    protected String[] requiredKey() {
        return new String[]{PARAM_PHONE_NUMBER};
    }

    @Override
    public void execute(Context context, JSONObject params) {
        String phoneNumber = params.optString(PARAM_PHONE_NUMBER);

        // Success or failure is reported only inside this callback, after the user answers the
        // permission request; a denial fails with a missing-permission message and never opens the
        // dialer.
        PermissionUtils.permission(PermissionDefine.CALL_PHONE, permissionLauncher, result -> {
            if (!result) {
                loadFail(R.string.missing_phone_permissions);
                return;
            }
            SystemHelper.openDial(context, phoneNumber);
            loadSuccess();
        });
    }
}
