/* Stand-in for the OpenIM Android SDK (not served by any registry): only what the app calls. See OpenIMClient. */
package io.openim.android.sdk.models;

/** Revoke notice; the stand-in's server sends none. */
public class RevokedInfo {
}
