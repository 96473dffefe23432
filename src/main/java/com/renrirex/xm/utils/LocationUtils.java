/*
 * Wraps the system LocationManager: checks whether GPS or network location is on, opens the
 * location settings, and keeps at most one update listener. register stores its wrapper in the
 * static sListener, and unregister removes it there. Because both use that field, each register
 * first undoes the previous one.
 */
package com.renrirex.xm.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.renrirex.xm.log.XLog;

public class LocationUtils {

    public interface OnLocationListener {
        void onLocationChanged(Location location);
    }

    /**
     * The platform listener currently registered, or null. register and unregister are its only
     * writers.
     */
    private static LocationListener sListener;

    private static LocationManager manager() {
        return (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
    }

    public static boolean isLocationEnabled() {
        LocationManager lm = manager();
        // True when either provider is on.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static void openGpsSettings() {
        // NEW_TASK is needed because the application context, not an activity, starts the settings
        // screen.
        Utils.getApp().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Listens for location updates (GPS and network) on the main looper; false when no provider
     * is on or the permission is missing. One listener at a time: a new one replaces the old.
     */
    @SuppressLint("MissingPermission")
    public static boolean register(long minTime, long minDistance, OnLocationListener listener) {
        LocationManager lm = manager();
        if (lm == null || listener == null) return false;
        unregister();
        // The wrapper forwards each fix to the caller's listener. One instance serves both
        // providers, so a single removeUpdates call stops both.
        sListener = new LocationListener() {
            @Override
            public void onLocationChanged(@NonNull Location location) {
                listener.onLocationChanged(location);
            }
        };
        boolean registered = false;
        try {
            // GPS is tried first, then network, and a disabled provider is skipped. The result is
            // true when at least one of them was registered.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (lm.isProviderEnabled(provider)) {
                    // The main looper makes every callback run on the main thread.
                    lm.requestLocationUpdates(provider, minTime, minDistance, sListener, Looper.getMainLooper());
                    registered = true;
                }
            }
        } catch (SecurityException e) {
            XLog.printStackTrace(e);
            return false;
        }
        return registered;
    }

    public static void unregister() {
        LocationManager lm = manager();
        if (lm != null && sListener != null) {
            lm.removeUpdates(sListener);
        }
        sListener = null;
    }
}
