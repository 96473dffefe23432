/* Stand-in for the OpenIM Android SDK (not served by any registry): only what the app calls. See OpenIMClient. */
package io.openim.android.sdk;

import com.google.gson.JsonObject;

import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnConversationListener;
import io.openim.android.sdk.models.ConversationInfo;

import java.util.List;

public class ConversationManager {
    private final OpenIMClient client;
    OnConversationListener listener;

    ConversationManager(OpenIMClient client) {
        this.client = client;
    }

    public void setOnConversationListener(OnConversationListener listener) {
        this.listener = listener;
    }

    public void getAllConversationList(OnBase<List<ConversationInfo>> base) {
        client.call("conversations", new JsonObject(), d -> client.gson.fromJson(d, OpenIMClient.CONVERSATIONS), base, null);
    }

    /** The conversation of the given type with the peer sourceID (or whose id is sourceID). */
    public void getOneConversation(OnBase<ConversationInfo> base, String sourceID, long sessionType) {
        getAllConversationList(new OnBase<List<ConversationInfo>>() {
            @Override
            public void onError(int code, String error) {
                base.onError(code, error);
            }

            @Override
            public void onSuccess(List<ConversationInfo> list) {
                for (ConversationInfo c : list) {
                    if (c.getConversationType() == sessionType
                            && (sourceID.equals(c.getUserID()) || sourceID.equals(c.getConversationID()))) {
                        base.onSuccess(c);
                        return;
                    }
                }
                base.onError(OpenIMClient.ERR_NOT_FOUND, "no conversation with " + sourceID);
            }
        });
    }

    /** The number of unread messages of all conversations, as text. */
    public void getTotalUnreadMsgCount(OnBase<String> base) {
        client.call("unread", new JsonObject(), d -> d.getAsString(), base, null);
    }
}
