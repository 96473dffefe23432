/*
 * Robolectric tests that check, through TheRouter, what the app's providers give to web pages. One
 * test calls openUrl on the JavaScript bridge object and expects HtmlBoxActivity to start with the
 * given app. The other checks that two plugin lists include setConversationRead and that
 * openModule refuses an app with code h5demo. setUp repeats the router's start-up steps before
 * every test, so each TheRouter.get runs against a filled route map.
 */
package com.renrirex.baowuecologyandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.baowuecologyandroid.utils.AndroidInterface;
import com.renrirex.feature.appstore.ui.sandbox.html.HtmlBoxActivity;
import com.renrirex.feature.appstore.utils.html.HomePluginProvider;
import com.renrirex.feature.sandbox.PluginProvider;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.router.XmRouter;
import com.renrirex.xm.router.entity.AccessApp;
import com.renrirex.xm.router.provider.appstore.JsInterfaceProvider;
import com.renrirex.xm.router.provider.base.ModuleProvider;
import com.therouter.TheRouter;
import com.therouter.router.RouteMapKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppProviderRegisterTest {

    @Before
    public void setUp() {
        // what TheRouter.init does when the app starts
        a.TheRouterServiceProvideInjecter.trojan();
        a.TheRouterServiceProvideInjecter.initDefaultRouteMap();
        RouteMapKt.setInitedRouteMap(true);
    }

    /**
     * True when any plugin in the list has exactly this API name.
     */
    private static boolean hasFunction(List<BSMJSPlugin> plugins, String apiName) {
        return plugins.stream().anyMatch(p -> apiName.equals(p.getApiName()));
    }

    @Test
    public void androidObjectOpenUrlOpensTheSandbox() {
        // setup takes the activity through create, start and resume, giving a live activity for
        // the bridge object.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The provider's object for pages is cast to AndroidInterface so that openUrl can be
        // called as a page would, with a JSON string of name and url.
        Object android = TheRouter.get(JsInterfaceProvider.class).getJavaObject(controller.get());
        ((AndroidInterface) android).openUrl("{\"name\":\"示例应用\",\"url\":\"http://127.0.0.1:18080/demo.html\"}");
        // The activity is closed before the checks, and the start request stays recorded on the
        // application.
        controller.pause().stop().destroy();

        // getNextStartedActivity returns the intent openUrl started, or null when none was
        // started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HtmlBoxActivity.class.getName(), intent.getComponent().getClassName());
        // The app to open arrives as a Serializable extra under XmRouter.KEY_ACCESS_APP, and its
        // name and URL must equal the JSON fields.
        AccessApp app = (AccessApp) intent.getSerializableExtra(XmRouter.KEY_ACCESS_APP);
        assertEquals("示例应用", app.getAppName());
        assertEquals("http://127.0.0.1:18080/demo.html", app.getAppUrl());
    }

    @Test
    public void pagesGetTheModuleFunctionsAndOnlyTheTokenIsOpenedAsAModule() {
        // Both the home page provider and the sandbox provider must list setConversationRead.
        assertTrue(hasFunction(TheRouter.get(HomePluginProvider.class).getJSPlugins(), "setConversationRead"));
        assertTrue(hasFunction(TheRouter.get(PluginProvider.class).getJSPlugins(), "setConversationRead"));
        AccessApp other = new AccessApp();
        other.setAppCode("h5demo");
        // An app with only the code h5demo set must make openModule return false.
        assertFalse(TheRouter.get(ModuleProvider.class).openModule(RuntimeEnvironment.getApplication(), other));
    }
}
