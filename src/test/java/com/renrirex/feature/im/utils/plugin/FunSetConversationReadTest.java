/*
 * Calls the JS plugin function setConversationRead for an app code, as a sandboxed page would, and
 * checks its replies against the stub IM server. The function receives a BSMJSMethod carrying the
 * parameter JSON, plus two callbacks whose arguments the test collects in the success and fail
 * lists. A logged-in call must reply exactly once with success, and the server's unread count for
 * the user must drop to zero. A call made without a login must reply only with fail.
 */
package com.renrirex.feature.im.utils.plugin;

import static com.renrirex.feature.im.StubServerProcess.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.activity.ComponentActivity;

import com.renrirex.feature.im.R;
import com.renrirex.feature.im.StubServerProcess;
import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.xm.base.BaseApplication;
import com.renrirex.xm.launcher.RequestPermissionLauncher;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FunSetConversationReadTest {
    private StubServerProcess server;
    private final List<JSONObject> success = new ArrayList<>();
    private final List<JSONObject> fail = new ArrayList<>();
    private ActivityController<ComponentActivity> host;

    @Before
    public void setUp() throws Exception {
        server = new StubServerProcess();
        server.startIm();
    }

    @After
    public void tearDown() {
        server.close();
        // host is set only when call ran, so tests that never call skip destroying it.
        if (host != null) host.destroy();
    }

    /**
     * The function needs a permission launcher tied to a created activity, so each call builds a
     * fresh one; appCode is spliced into the parameter JSON unescaped.
     */
    private void call(String appCode) {
        FunSetConversationRead fun = new FunSetConversationRead();
        host = Robolectric.buildActivity(ComponentActivity.class).create();
        fun.setPermissionLauncher(new RequestPermissionLauncher(host.get()));
        fun.run(new BSMJSMethod("setConversationRead", "ok", "no", "{\"appCode\":\"" + appCode + "\"}", "1"),
                success::add, fail::add);
    }

    @Test
    public void repliesOnceTheAppsConversationIsMarkedRead() throws Exception {
        server.imLogin("zhangsan");
        // A starting count of 2 makes the later drop to 0 observable.
        assertEquals(2, server.unread("im_zhangsan"));
        call("h5demo");
        // The reply is asynchronous: nothing has arrived yet when run returns.
        assertTrue(success.isEmpty());
        waitFor(() -> !success.isEmpty());
        waitFor(() -> {
            try {
                return server.unread("im_zhangsan") == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // After both waits exactly one success must have arrived, so a second reply would fail the
        // test.
        assertEquals(1, success.size());
        assertTrue(fail.isEmpty());
    }

    @Test
    public void aFailedLookupRepliesOnlyFail() {
        // There is no imLogin here, so the call must fail with the failed_to_set_conversation_read
        // message.
        call("h5demo");
        waitFor(() -> !fail.isEmpty());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.failed_to_set_conversation_read),
                fail.get(0).optString("message"));
        assertTrue(success.isEmpty());
    }
}
