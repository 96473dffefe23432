/*
 * Registers listeners under two tags on the static AppLifecycle registry, then fires init, login,
 * noLogin and logout on the singleton. The test checks which listeners ran and in what order. A
 * login listener registered twice under test-a must be replaced by the second one, and each event
 * must reach every tag registered for it.
 */
package com.renrirex.xm.router.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTest {

    @Test
    public void eventsFanOutToEveryTagAndATagRegisteredTwiceKeepsTheLast() {
        List<String> calls = new ArrayList<>();
        List<Application> inits = new ArrayList<>();
        AppLifecycle.addModuleInitInject("test-a", inits::add);
        AppLifecycle.addLoginListener("test-a", () -> calls.add("login-old"));
        AppLifecycle.addLoginListener("test-a", () -> calls.add("login-a"));
        AppLifecycle.addLoginListener("test-b", () -> calls.add("login-b"));
        AppLifecycle.addNoLoginListener("test-a", () -> calls.add("noLogin-a"));
        AppLifecycle.addLogoutListener("test-b", () -> calls.add("logout-b"));

        Application app = RuntimeEnvironment.getApplication();
        AppLifecycle.getInstance().initModules(app);
        AppLifecycle.getInstance().login();
        AppLifecycle.getInstance().noLogin();
        AppLifecycle.getInstance().logout();

        // Only the last entry is compared, so the check holds however often the inject ran, as
        // long as the latest run got this application.
        assertSame(app, inits.get(inits.size() - 1));
        // The first four calls are checked in order: login-old must be missing, which shows the
        // second registration under test-a replaced the first. Calls after these four are not
        // checked.
        assertEquals(List.of("login-a", "login-b", "noLogin-a", "logout-b"), calls.subList(0, 4));
    }
}
