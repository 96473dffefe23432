/*
 * Bound service whose onBind hands every client the same AIDL stub; a remote openApp call passes
 * the app id and parameter straight to AccessAppHelper.openAppActivity.
 */
package com.renrirex.feature.appstore.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.xm.router.IAccessAppAIDL;

/**
 * 供其他进程绑定打开应用：openApp(appCode, path) 经应用中间页打开
 */
public class AccessAppService extends Service {

    private final IAccessAppAIDL.Stub binder = new IAccessAppAIDL.Stub() {
        @Override
        public void openApp(String appID, String param) {
            // Incoming AIDL calls run on a binder thread, not the main thread.
            AccessAppHelper.openAppActivity(appID, param);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
