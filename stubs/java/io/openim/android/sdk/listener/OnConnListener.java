/* Stand-in for the OpenIM Android SDK (not served by any registry): only what the app calls. See OpenIMClient. */
package io.openim.android.sdk.listener;

/** Connection state of the logged-in user, given to initSDK. */
public interface OnConnListener {
    void onConnectFailed(long code, String error);

    void onConnectSuccess();

    void onConnecting();

    /** Another sign-in of the same user took over the session. */
    void onKickedOffline();

    /** The server no longer accepts the token; the SDK is logged out. */
    void onUserTokenExpired();
}
