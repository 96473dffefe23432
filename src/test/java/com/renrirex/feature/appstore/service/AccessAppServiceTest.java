/*
 * Robolectric test that a caller in another process reaches the app store through this service's
 * binder and ends up in the sandbox with its requested path. A fake backend answers the app-info
 * request and a debug screen stands as the top screen. The intent chain is then followed by hand:
 * openApp starts an intermediate activity, which is opened in turn to start the sandbox.
 */
package com.renrirex.feature.appstore.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.renrirex.feature.appstore.Page;
import com.renrirex.feature.appstore.ui.app.AccessAppActivity;
import com.renrirex.feature.appstore.ui.debug.DebugFeatureActivity;
import com.renrirex.xm.router.IAccessAppAIDL;
import com.renrirex.xm.router.entity.AccessApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessAppServiceTest {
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

    @Test
    public void anotherProcessOpensAnAppThroughTheBinder() throws Exception {
        // App-info reply for "h5demo" with status 1 and an appAddress on the fake backend.
        backend.replies.put("service/S_BE_TM_81", "{\"__sys__\":{\"status\":1},\"appInfo\":{\"appCode\":\"h5demo\","
                + "\"appName\":\"演示应用\",\"appType\":\"2\",\"appAddress\":\"" + backend.url() + "/demo.html\"}}");
        Page.open(DebugFeatureActivity.class, null);
        // The binder from onBind is wrapped with asInterface, as a client in another process would
        // wrap it.
        IAccessAppAIDL remote = IAccessAppAIDL.Stub.asInterface(
                Robolectric.buildService(AccessAppService.class).create().get().onBind(new Intent()));
        remote.openApp("h5demo", "#/todo");
        Intent middle = Page.nextStarted();
        assertEquals(AccessAppActivity.class.getName(), middle.getComponent().getClassName());
        Page.open(AccessAppActivity.class, middle);
        Intent box = Page.nextStarted();
        assertEquals(backend.url() + "/demo.html#/todo", ((AccessApp) box.getSerializableExtra("ACCESS_APP")).getAppUrl());
    }
}
