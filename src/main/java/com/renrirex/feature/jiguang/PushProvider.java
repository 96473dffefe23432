package com.renrirex.feature.jiguang;

import com.renrirex.xm.router.provider.BadgeProvider;
import com.renrirex.xm.utils.Utils;

import cn.jpush.android.api.JPushInterface;

/**
 * Services of the push module (served through a/ServiceProvider__TheRouter__480410255).
 */
public class PushProvider {

    /**
     * The launcher icon's badge, set through the push SDK.
     */
    public static BadgeProvider getBadgeProvider() {
        return badgeNum -> JPushInterface.setBadgeNumber(Utils.getApp(), badgeNum);
    }
}
