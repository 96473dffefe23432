/* Stand-in for the OpenIM Android SDK (not served by any registry): only what the app calls. See OpenIMClient. */
package io.openim.android.sdk.models;

/** A message as the IM server reports it (filled by Gson); notices carry a notification element. */
public class Message {
    private String clientMsgID;
    private String conversationID;
    private long sendTime;
    private long seq;
    private NotificationElem notificationElem;

    public String getClientMsgID() {
        return clientMsgID;
    }

    public String getConversationID() {
        return conversationID;
    }

    public long getSendTime() {
        return sendTime;
    }

    public long getSeq() {
        return seq;
    }

    /** Null for a message that is no notification. */
    public NotificationElem getNotificationElem() {
        return notificationElem;
    }
}
