package com.renrirex.feature.jiguang;

import static org.junit.Assert.assertEquals;

import com.renrirex.xm.router.provider.BadgeProvider;
import com.therouter.TheRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class PushProviderTest {

    @Test
    public void badgeNumberReachesThePushSdk() {
        // what TheRouter.init does when the app starts
        a.TheRouterServiceProvideInjecter.trojan();
        TheRouter.get(BadgeProvider.class).setBadgeNum(7);
        assertEquals(7, JPushInterface.getBadgeNumber(RuntimeEnvironment.getApplication()));
    }
}
