/*
 * Handles setTabBadgeNumber by reading badgeNumber as an int and handing it to a callback given at
 * construction. The owner that creates this plugin therefore decides what the tab badge shows.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import android.content.Context;

import androidx.annotation.NonNull;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.utils.ResUtils;

import org.json.JSONObject;

public class FunSetTabBadgeNumber extends BSMJSPlugin {
    private static final String PARAM_BADGE_NUMBER = "badgeNumber";

    @Override
    protected String[] requiredKey() {
        return new String[]{PARAM_BADGE_NUMBER};
    }

    @NonNull
    @Override
    public JsFun name() {
        return new JsFun(MethodsInner.FUN_SET_TAB_BADGE, ResUtils.getString(R.string.fun_set_tab_badge));
    }

    /**
     * The callback is supplied by the creator and invoked on every call. A null callback makes
     * execute throw before success is reported.
     */
    private final Callback1<Integer> callback;

    public FunSetTabBadgeNumber(Callback1<Integer> callback) {
        this.callback = callback;
    }

    @Override
    public void execute(Context context, JSONObject params) {
        int badgeNumber = params.optInt(PARAM_BADGE_NUMBER);
        callback.invoke(badgeNumber);
        loadSuccess();
    }
}
