package com.renrirex.xm.router;

import android.app.Activity;
import android.content.Context;

import com.renrirex.xm.router.entity.AccessApp;
import com.renrirex.xm.utils.ActivityLifecycleImpl;
import com.renrirex.xm.utils.Utils;
import com.therouter.TheRouter;

import java.io.Serializable;

/**
 * Opens routes (RouterIndex) from the top activity, or from the application when none is shown.
 */
public class XmRouter {
    public static final String KEY_ACCESS_APP = "ACCESS_APP";

    public static void to(String path) {
        TheRouter.build(path).navigation(context());
    }

    public static void to(String path, String key, Serializable value) {
        TheRouter.build(path).withSerializable(key, value).navigation(context());
    }

    /**
     * Opens an H5 app in the web sandbox (the pad variant on tablets).
     */
    public static void openSandbox(AccessApp app) {
        to(RouterIndex.getSandboxRoute(), KEY_ACCESS_APP, app);
    }

    private static Context context() {
        Activity top = ActivityLifecycleImpl.getInstance().getTopActivity();
        return top != null ? top : Utils.getApp();
    }
}
