package com.renrirex.xm.router.lifecycle;

import android.app.Application;

/**
 * A module's start-up work, run by BaseApplication.onCreate.
 */
public interface ModuleInitInject {
    void init(Application application);
}
