/*
 * Handles setBadgeNumber by reading badgeNumber as an int and passing it to the BadgeProvider
 * looked up through TheRouter. If no provider is returned, the number is dropped but success is
 * still reported.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import android.content.Context;

import androidx.annotation.NonNull;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.router.provider.BadgeProvider;
import com.renrirex.xm.utils.ResUtils;
import com.therouter.TheRouter;

import org.json.JSONObject;

public class FunSetDesktopBadge extends BSMJSPlugin {
    private static final String PARAM_BADGE_NUMBER = "badgeNumber";

    @Override
    protected String[] requiredKey() {
        return new String[]{PARAM_BADGE_NUMBER};
    }

    @NonNull
    @Override
    public JsFun name() {
        return new JsFun(MethodsInner.FUN_SET_BADGE_NUMBER, ResUtils.getString(R.string.fun_set_badge_number));
    }

    @Override
    public void execute(Context context, JSONObject params) {
        // optInt gives 0 when the value cannot be read as a number, and it coerces numeric
        // strings, so "5" becomes 5.
        int badgeNumber = params.optInt(PARAM_BADGE_NUMBER);
        BadgeProvider provider = TheRouter.get(BadgeProvider.class);
        if (provider != null) {
            provider.setBadgeNum(badgeNumber);
        }
        loadSuccess();
    }
}
