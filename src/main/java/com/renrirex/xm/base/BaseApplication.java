package com.renrirex.xm.base;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.lifecycle.AppLifecycle;
import com.renrirex.xm.utils.ActivityLifecycleImpl;
import com.renrirex.xm.utils.Utils;
import com.therouter.TheRouter;

/**
 * The base of the app's Application, where the start happens: the static helpers get the
 * application, activities are tracked, the env mode follows the package name, the router loads
 * its route tables and service providers (a.TheRouterServiceProvideInjecter), and the
 * module-init hooks that the modules' InitContentProviders registered run. It also owns the
 * application-wide ViewModels.
 */
public class BaseApplication extends Application implements ViewModelStoreOwner {
    private static final String TAG = "BaseApplication";
    private final ViewModelStore viewModelStore = new ViewModelStore();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Utils.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(ActivityLifecycleImpl.getInstance());
        XLog.i(TAG, "onCreate");
        ENV.init();
        TheRouter.init(this);
        AppLifecycle.getInstance().initModules(this);
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }
}
