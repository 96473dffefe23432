package com.renrirex.xm.router.lifecycle;

import android.app.Application;

import com.renrirex.xm.log.XLog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fans the app's session events out to the modules. Modules register under a tag from their
 * InitContentProvider (a later registration under the same tag replaces the earlier one);
 * BaseApplication runs the module-init hooks.
 */
public class AppLifecycle {
    private static final String TAG = "AppLifecycle";
    private static final AppLifecycle INSTANCE = new AppLifecycle();
    private static final Map<String, ModuleInitInject> MODULE_INITS = new LinkedHashMap<>();
    private static final Map<String, LoginListener> LOGIN_LISTENERS = new LinkedHashMap<>();
    private static final Map<String, NoLoginListener> NO_LOGIN_LISTENERS = new LinkedHashMap<>();
    private static final Map<String, LogoutListener> LOGOUT_LISTENERS = new LinkedHashMap<>();

    public static AppLifecycle getInstance() {
        return INSTANCE;
    }

    public static synchronized void addModuleInitInject(String tag, ModuleInitInject inject) {
        MODULE_INITS.put(tag, inject);
    }

    public static synchronized void addLoginListener(String tag, LoginListener listener) {
        LOGIN_LISTENERS.put(tag, listener);
    }

    public static synchronized void addNoLoginListener(String tag, NoLoginListener listener) {
        NO_LOGIN_LISTENERS.put(tag, listener);
    }

    public static synchronized void addLogoutListener(String tag, LogoutListener listener) {
        LOGOUT_LISTENERS.put(tag, listener);
    }

    /**
     * Runs every registered module-init hook with the application.
     */
    public void initModules(Application application) {
        for (Map.Entry<String, ModuleInitInject> entry : copy(MODULE_INITS).entrySet()) {
            XLog.i(TAG, "init module " + entry.getKey());
            entry.getValue().init(application);
        }
    }

    /**
     * The user logged in.
     */
    public void login() {
        for (LoginListener listener : copy(LOGIN_LISTENERS).values()) listener.onLogin();
    }

    /**
     * The app started without a session.
     */
    public void noLogin() {
        for (NoLoginListener listener : copy(NO_LOGIN_LISTENERS).values()) listener.onNoLogin();
    }

    /**
     * The session ended.
     */
    public void logout() {
        for (LogoutListener listener : copy(LOGOUT_LISTENERS).values()) listener.onLogout();
    }

    private static synchronized <T> Map<String, T> copy(Map<String, T> map) {
        return new LinkedHashMap<>(map);
    }
}
