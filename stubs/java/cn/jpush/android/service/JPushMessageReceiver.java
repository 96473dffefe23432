/*
 * Stand-in for the JPush Android SDK's JPushMessageReceiver (the SDK is not served by any registry).
 * Push is a cloud service and a device feature: this only lets the app's receiver be declared and built.
 * The SDK calls the receiver's callbacks; with no push service here, onReceive has nothing to hand on.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
