/*
 * Wraps an OpenIM ConversationInfo as a list row and reads most values straight from it. Only the
 * latest text is computed, once, in the constructor, by parsing the latest message JSON and then
 * its notification detail. Later changes to conversationInfo therefore leave that text unchanged.
 * equals compares the displayed values plus the pinned state.
 */
package com.renrirex.feature.im.entity;

import com.renrirex.feature.im.utils.TimeUtil;
import com.renrirex.xm.thrid.GsonUtils;

import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.Message;

import java.util.Objects;

/**
 * One row of the conversation list (item_conversation).
 */
public class ShowConversation {
    public ConversationInfo conversationInfo;
    private final String latestText;

    public ShowConversation(ConversationInfo conversationInfo) {
        this.conversationInfo = conversationInfo;
        // The newest message is the title of its notice.
        Message latest = GsonUtils.fromJson(conversationInfo.getLatestMsg(), Message.class);
        // A missing message or a message without a notification element leaves notice null, and
        // the text becomes "".
        IMNotice notice = latest == null || latest.getNotificationElem() == null ? null
                : GsonUtils.fromJson(latest.getNotificationElem().getDetail(), IMNotice.class);
        latestText = notice == null ? "" : notice.getNotificationName();
    }

    public String getConversationID() {
        return conversationInfo.getConversationID();
    }

    public String getShowName() {
        return conversationInfo.getShowName();
    }

    public String getLatestText() {
        return latestText;
    }

    public String getLatestTime() {
        long time = conversationInfo.getLatestMsgSendTime();
        // A send time of 0 or less gives no time text; positive values go to TimeUtil.
        return time > 0 ? TimeUtil.getTimeString(time) : "";
    }

    public int getUnreadCount() {
        return conversationInfo.getUnreadCount();
    }

    /** Text of the unread badge: the count, "99+" above 99. */
    public String getUnreadText() {
        int n = getUnreadCount();
        // At the boundary, 99 stays "99" and 100 becomes "99+"; 0 gives "0", which the row binding
        // hides.
        return n > 99 ? "99+" : String.valueOf(n);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ShowConversation)) return false;
        ShowConversation that = (ShowConversation) o;
        return Objects.equals(getConversationID(), that.getConversationID())
                && Objects.equals(getShowName(), that.getShowName())
                && Objects.equals(latestText, that.latestText)
                && conversationInfo.getLatestMsgSendTime() == that.conversationInfo.getLatestMsgSendTime()
                && getUnreadCount() == that.getUnreadCount()
                && conversationInfo.isPinned() == that.conversationInfo.isPinned();
    }

    @Override
    public int hashCode() {
        // Uses only the id and the unread count; equals compares both, so equal rows always hash
        // equally.
        return Objects.hash(getConversationID(), getUnreadCount());
    }
}
