/*
 * Answers the JS call logout by asking AppLifecycle to log out, then reports success straight away
 * without waiting for any result of that call.
 */
package com.renrirex.feature.appstore.utils.html.user;

import android.content.Context;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.router.lifecycle.AppLifecycle;
import com.renrirex.xm.utils.ResUtils;

import org.json.JSONObject;

/**
 * 退出登录
 *
 */
public class FunLogout extends BSMJSPlugin {

    @Override
    public JsFun name() {
        return new JsFun("logout", ResUtils.getString(R.string.fun_logout));
    }

    @Override
    public void execute(Context context, JSONObject param) {
        AppLifecycle.getInstance().logout();
        loadSuccess();
    }
}
