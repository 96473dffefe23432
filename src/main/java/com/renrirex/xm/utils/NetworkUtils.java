/*
 * Reads the device's network state: the transport of the active network, from ConnectivityManager,
 * and a local IP address, from Java's NetworkInterface list.
 */
package com.renrirex.xm.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtils {

    private static NetworkCapabilities capabilities() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no manager or no active network, which getNetworkTypeName reports as
        // "NONE".
        return cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
    }

    /**
     * "WIFI", "MOBILE", "ETHERNET", "NONE" or "UNKNOWN".
     */
    public static String getNetworkTypeName() {
        NetworkCapabilities nc = capabilities();
        if (nc == null) return "NONE";
        // Wi-Fi is checked first, so a network with both Wi-Fi and cellular transports counts as
        // "WIFI".
        if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return "WIFI";
        if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return "MOBILE";
        if (nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return "ETHERNET";
        return "UNKNOWN";
    }

    /**
     * The first non-loopback address of the device, IPv4 or IPv6.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Down and loopback interfaces are skipped, and the first matching address in
                // enumeration order wins.
                if (!ni.isUp() || ni.isLoopback()) continue;
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address.isLoopbackAddress()) continue;
                    boolean isIPv4 = address instanceof Inet4Address;
                    // useIPv4 true picks Inet4Address entries, and false picks the IPv6 ones.
                    if (useIPv4 == isIPv4) {
                        String host = address.getHostAddress();
                        int scope = host.indexOf('%');
                        // IPv6 text can end in a scope such as %wlan0, which is cut off, so
                        // fe80::1%wlan0 becomes fe80::1.
                        return scope < 0 ? host : host.substring(0, scope);
                    }
                }
            }
        } catch (Exception e) {
            // A failing lookup gives an empty string, the same as finding no match.
            return "";
        }
        return "";
    }
}
