/* Stand-in for the OpenIM Android SDK (not served by any registry): only what the app calls. See OpenIMClient. */
package io.openim.android.sdk.listener;

/** Result of an SDK call, delivered on the main thread. */
public interface OnBase<T> {
    void onError(int code, String error);

    void onSuccess(T data);
}
