/* Stand-in for the OpenIM Android SDK (not served by any registry): only what the app calls. See OpenIMClient. */
package io.openim.android.sdk.models;

public class NotificationElem {
    private String detail;

    /** The notification's content as JSON (notificationName, text, externalUrl, ...). */
    public String getDetail() {
        return detail;
    }
}
