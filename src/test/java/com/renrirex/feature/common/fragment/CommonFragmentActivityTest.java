/*
 * Checks that CommonFragmentActivity hosts the fragment named in a CommonPage and shows its title.
 * It also checks that the title bar hides when the page asks for that, and that the screen closes
 * with a toast when the intent carries no page. The first test gets its intent from
 * FeatureHelper.openCommonFragment through the router, which is why the route map must be ready
 * first.
 */
package com.renrirex.feature.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.renrirex.feature.common.FeatureHelper;
import com.renrirex.feature.common.R;
import com.renrirex.feature.common.patternlock.PatternLockFragment;
import com.renrirex.xm.router.entity.CommonPage;
import com.therouter.router.RouteMapKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommonFragmentActivityTest {

    @Test
    public void openCommonFragmentHostsThePageWithItsTitle() {
        // what TheRouter.init does when the app starts
        a.TheRouterServiceProvideInjecter.initDefaultRouteMap();
        // Marks the route map as ready, so that the route lookup made by openCommonFragment does
        // not wait for an init that never ran.
        RouteMapKt.setInitedRouteMap(true);
        CommonPage page = new CommonPage(PatternLockFragment.class, R.string.gesture_setting_title);
        FeatureHelper.openCommonFragment(page);
        Application app = RuntimeEnvironment.getApplication();
        // openCommonFragment starts the activity from the application context, so its intent is
        // taken from the application's shadow.
        Intent intent = shadowOf(app).getNextStartedActivity();
        CommonFragmentActivity activity = Robolectric.buildActivity(CommonFragmentActivity.class, intent).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_content) instanceof PatternLockFragment);
        assertEquals(app.getString(R.string.gesture_setting_title), ((TextView) activity.findViewById(R.id.tv_title_text)).getText().toString());

        page.setHideActionBar(true);
        // The page is put straight into the PAGE_DATA extra, without the router, after
        // setHideActionBar(true).
        intent = new Intent(app, CommonFragmentActivity.class).putExtra(CommonFragmentActivity.PAGE_DATA, page);
        activity = Robolectric.buildActivity(CommonFragmentActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.cl_common_title).getVisibility());
    }

    @Test
    public void missingPageClosesTheScreen() {
        CommonFragmentActivity activity = Robolectric.buildActivity(CommonFragmentActivity.class).setup().get();
        // With no PAGE_DATA extra, onCreate finishes the activity and shows this toast.
        assertTrue(activity.isFinishing());
        assertEquals("未指定页面", ShadowToast.getTextOfLatestToast());
    }
}
