/*
 * Robolectric tests for the H5 sandbox screen. The first opens an app by code through
 * AccessAppHelper against a fake backend and checks that the request carried the code. It then
 * opens the sandbox with the resulting intent to see the title, the loaded URL with its path, and
 * the loading overlay. A second lookup with status 0 must toast the server's message and start
 * nothing. The second test builds the intent by hand, drives the page's setHeader bridge call, and
 * advances the clock past the configured maximum load time to bring up the wait dialog.
 */
package com.renrirex.feature.appstore.ui.sandbox.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renrirex.feature.appstore.Page;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.ui.debug.DebugFeatureActivity;
import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.xm.router.entity.AccessApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HtmlBoxActivityTest {
    private Page.Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Page.Backend();
    }

    @After
    public void tearDown() {
        Page.closeAll();
        backend.stop();
    }

    /**
     * Reads the current text of a view on the sandbox by id; the cast fails if that view is not a
     * TextView.
     */
    private static String text(HtmlBoxActivity box, int id) {
        return ((TextView) box.findViewById(id)).getText().toString();
    }

    @Test
    public void h5AppOpenedByCodeShowsItsNameAndUnknownCodeFails() throws Exception {
        // This reply also carries a "path" of "#/a", which is appended to appAddress in the loaded
        // URL.
        backend.replies.put("service/S_BE_TM_81", "{\"__sys__\":{\"status\":1},\"appInfo\":{\"appCode\":\"h5demo\","
                + "\"appName\":\"演示应用\",\"appType\":\"2\",\"path\":\"#/a\",\"appAddress\":\"" + backend.url() + "/demo.html\"}}");
        DebugFeatureActivity host = Page.open(DebugFeatureActivity.class, null);
        AccessAppHelper.openApp(host, "h5demo");
        Intent intent = Page.nextStarted();
        // The backend keeps the request body for this service key, and it must name the appCode
        // asked for.
        assertTrue(backend.request("service/S_BE_TM_81").contains("\"appCode\":\"h5demo\""));
        HtmlBoxActivity box = Page.open(HtmlBoxActivity.class, intent);
        assertEquals("演示应用", text(box, R.id.ac_html_box_tv_title_txt));
        // The WebView shadow records the last URL passed to load, so no real page content is
        // needed.
        assertEquals(backend.url() + "/demo.html#/a", shadowOf(Page.webView(box)).getLastLoadedUrl());
        // The loading screen stays until the page has finished.
        assertEquals(View.VISIBLE, box.findViewById(R.id.ac_htmL_box_cl_load).getVisibility());

        // Replacing the reply under the same key changes what the next lookup receives.
        backend.replies.put("service/S_BE_TM_81", "{\"__sys__\":{\"status\":0,\"msg\":\"应用不存在\"}}");
        AccessAppHelper.openApp(host, "nosuch");
        // The failed lookup's reply arrives asynchronously, so the test waits for the toast
        // instead of checking at once.
        Page.await(() -> "应用不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("应用不存在", ShadowToast.getTextOfLatestToast());
        // A failed lookup opens no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pageSetsTheHeaderAndSlowLoadAsksToWait() throws Exception {
        AccessApp app = new AccessApp();
        app.setAppCode("h5demo");
        app.setAppName("演示应用");
        app.setAppType("2");
        app.setAppUrl(backend.url() + "/demo.html");
        // Intent built directly with the AccessApp extra, skipping the lookup, so no backend reply
        // is set in this test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlBoxActivity.class).putExtra("ACCESS_APP", app);
        HtmlBoxActivity box = Page.open(HtmlBoxActivity.class, intent);
        assertEquals(View.VISIBLE, box.findViewById(R.id.ac_htmL_box_cl_title).getVisibility());

        // Page.call invokes the named bridge function with the JSON argument and returns its
        // reply, which starts with "ok:" on success.
        String reply = Page.call(Page.webView(box), "setHeader", "{\"Title\":\"新标题\",\"ShowHeaderBack\":\"false\"}");
        assertTrue(reply, reply.startsWith("ok:"));
        assertEquals("新标题", text(box, R.id.ac_html_box_tv_title_txt));
        // ShowHeaderBack "false" hides only the back arrow, leaving the title bar shown.
        assertEquals(View.GONE, box.findViewById(R.id.ac_html_box_iv_title_back).getVisibility());
        // ShowHeader "false" hides the whole title bar.
        Page.call(Page.webView(box), "setHeader", "{\"ShowHeader\":\"false\"}");
        assertEquals(View.GONE, box.findViewById(R.id.ac_htmL_box_cl_title).getVisibility());

        // Advancing the main looper by html_max_load_time milliseconds, with no page-finished
        // event in between, is what brings up the wait dialog.
        ShadowLooper.idleMainLooper(box.getResources().getInteger(R.integer.html_max_load_time), TimeUnit.MILLISECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }
}
