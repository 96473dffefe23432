/*
 * Stand-in for the JPush Android SDK's JPushMessageService (the SDK is not served by any registry).
 * Push is a cloud service and a device feature: this only lets the app's service be declared and built.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JPushMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
