/*
 * Registers a logout listener under this class's tag when the init provider sets up lifecycles. On
 * logout it runs InnerHelper.logout against the current top activity, and does nothing when no
 * activity is on top.
 */
package com.renrirex.feature.appstore;

import android.app.Activity;

import com.renrirex.feature.appstore.utils.helper.InnerHelper;
import com.renrirex.xm.router.lifecycle.AppLifecycle;
import com.renrirex.xm.router.lifecycle.InitContentProvider;
import com.renrirex.xm.utils.ActivityLifecycleImpl;

public class AppstoreInitProvider extends InitContentProvider {
    private static final String TAG = "AppstoreInitProvider";


    @Override
    public void registerLifecycle() {
        AppLifecycle.addLogoutListener(TAG, () -> {
            Activity activity = ActivityLifecycleImpl.getInstance().getTopActivity();
            if (null == activity) {
                return;
            }
            InnerHelper.logout(activity);
        });

    }
}
