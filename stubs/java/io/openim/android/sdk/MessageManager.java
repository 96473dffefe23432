/* Stand-in for the OpenIM Android SDK (not served by any registry): only what the app calls. See OpenIMClient. */
package io.openim.android.sdk;

import com.google.gson.JsonObject;

import io.openim.android.sdk.listener.OnAdvanceMsgListener;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.Message;

import java.util.List;
import java.util.Set;

public class MessageManager {
    private final OpenIMClient client;
    OnAdvanceMsgListener listener;

    MessageManager(OpenIMClient client) {
        this.client = client;
    }

    public void setAdvancedMsgListener(OnAdvanceMsgListener listener) {
        this.listener = listener;
    }

    /** Marks the conversation read on the server (msgIDs are not looked at: all of it is read). */
    public void markMessageAsReadByConID(OnBase<String> base, String conversationID, List<String> msgIDs) {
        JsonObject q = new JsonObject();
        q.addProperty("conversationID", conversationID);
        client.call("markRead", q, d -> "", base, () -> client.conversations(Set.of(conversationID)));
    }

    /** Up to count messages of the conversation older than startMsg (all newest when null), oldest first. */
    public void getHistoryMessageList(OnBase<List<Message>> base, String userID, String groupID,
                                      String conversationID, Message startMsg, int count) {
        JsonObject q = new JsonObject();
        q.addProperty("conversationID", conversationID);
        q.addProperty("count", count);
        if (startMsg != null) q.addProperty("startSeq", startMsg.getSeq());
        client.call("messages", q, d -> client.gson.fromJson(d, OpenIMClient.MESSAGES), base, null);
    }
}
