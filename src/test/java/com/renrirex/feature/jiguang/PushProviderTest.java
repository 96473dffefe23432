/*
 * Checks that the setDesktopBadge plugin function, run with JavaScript parameters on a created
 * activity, sets the push SDK's badge number. The JSON value 7 must reach JPushInterface, and the
 * call must produce exactly one reply of either kind.
 */
package com.renrirex.feature.jiguang;

import static org.junit.Assert.assertEquals;

import androidx.activity.ComponentActivity;

import com.renrirex.feature.appstore.utils.html.inner.FunSetDesktopBadge;
import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.xm.launcher.RequestPermissionLauncher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class PushProviderTest {

    @Test
    public void jsSetBadgeNumberReachesThePushSdk() {
        // what TheRouter.init does when the app starts
        a.TheRouterServiceProvideInjecter.trojan();
        ActivityController<ComponentActivity> page = Robolectric.buildActivity(ComponentActivity.class).create();
        FunSetDesktopBadge fun = new FunSetDesktopBadge();
        fun.setPermissionLauncher(new RequestPermissionLauncher(page.get()));
        List<JSONObject> replies = new ArrayList<>();
        // Both callbacks append to the same list, so the later size check counts one reply,
        // whether success or fail.
        fun.run(new BSMJSMethod("setBadgeNumber", "ok", "no", "{\"badgeNumber\":7}", "1"), replies::add, replies::add);
        // The page is destroyed before the asserts, so the reply and the badge must already be in
        // place once run returns.
        page.destroy();
        assertEquals(1, replies.size());
        assertEquals(7, JPushInterface.getBadgeNumber(RuntimeEnvironment.getApplication()));
    }
}
