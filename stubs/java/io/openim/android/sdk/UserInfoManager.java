/* Stand-in for the OpenIM Android SDK (not served by any registry): only what the app calls. See OpenIMClient. */
package io.openim.android.sdk;

import io.openim.android.sdk.listener.OnUserListener;

public class UserInfoManager {
    OnUserListener listener;

    /** Kept; the stand-in's server reports no profile changes, so it is not called. */
    public void setOnUserListener(OnUserListener listener) {
        this.listener = listener;
    }
}
