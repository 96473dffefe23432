/* Stand-in for the OpenIM Android SDK (not served by any registry): only what the app calls. See OpenIMClient. */
package io.openim.android.sdk.models;

/** One conversation of the logged-in user, as the IM server reports it (filled by Gson). */
public class ConversationInfo {
    private String conversationID;
    private int conversationType;
    private String userID;
    private String showName;
    private boolean isPinned;
    private int unreadCount;
    private String latestMsg;
    private long latestMsgSendTime;
    private long draftTextTime;

    public String getConversationID() {
        return conversationID;
    }

    public int getConversationType() {
        return conversationType;
    }

    public String getUserID() {
        return userID;
    }

    public String getShowName() {
        return showName;
    }

    public boolean isPinned() {
        return isPinned;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /** The newest message as JSON (a serialized {@link Message}), empty when there is none. */
    public String getLatestMsg() {
        return latestMsg;
    }

    public long getLatestMsgSendTime() {
        return latestMsgSendTime;
    }

    public long getDraftTextTime() {
        return draftTextTime;
    }
}
