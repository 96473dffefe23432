/*
 * Handles the "setConversationRead" script call, which needs an appCode. After checking that the
 * code is not empty, it asks the OpenIM conversation manager for every conversation. From that
 * list it marks one matching conversation as read through IMEvent. The result goes back through
 * loadSuccess or loadFail, and that happens only inside the asynchronous SDK callback, after
 * execute has already returned. An SDK error logs the code and reports the localized failure
 * string.
 */
package com.renrirex.feature.im.utils.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.renrirex.feature.im.IMEvent;
import com.renrirex.feature.im.R;
import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.ResUtils;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.ConversationInfo;

import java.util.List;

import org.json.JSONObject;

/**
 * 将指定会话设为已读的插件
 */
public class FunSetConversationRead extends BSMJSPlugin {

    private static final String TAG = "FunSetConversationRead";

    private static final String PARAM_APP_CODE = "appCode";

    @Override
    public JsFun name() {
        return new JsFun("setConversationRead", ResUtils.getString(R.string.fun_set_conversation_read));
    }

    @Override
    protected String[] requiredKey() {
        return new String[]{PARAM_APP_CODE};
    }

    @Override
    public void execute(Context context, JSONObject param) {

        // optString yields an empty string when the key is absent, so a missing appCode and an
        // empty one both fail the check below.
        String appCode = param.optString(PARAM_APP_CODE);

        if (TextUtils.isEmpty(appCode)) {
            loadFail(PARAM_APP_CODE + ResUtils.getString(SandboxConstants.NOT_ALLOW_EMPTY));
            return;
        }

        markMessageAsRead(appCode);

    }

    /**
     * 将消息标记为已读
     *
     * @param appCode 会话对应的用户 ID
     */
    private void markMessageAsRead(String appCode) {

        // The whole list is fetched and scanned on the client, matching on user ID, because the
        // script supplies a user ID rather than a conversation ID.
        OpenIMClient.getInstance().conversationManager.getAllConversationList(new OnBase<List<ConversationInfo>>() {
            @Override
            public void onError(int code, String error) {

                XLog.i(TAG, "updateConversationList error, code: " + code + ", error: " + error);
                loadFail(R.string.failed_to_set_conversation_read);

            }

            @Override
            public void onSuccess(List<ConversationInfo> data) {

                XLog.i(TAG, "getAllConversationList success");

                // Only the first conversation whose user ID equals appCode is marked read; later
                // matches are skipped. Success is reported once the lookup is done.
                boolean marked = false;

                for (ConversationInfo conversation : data) {

                    if (conversation.getUserID().equals(appCode) && !marked) {

                        marked = true;

                        // markAsRead takes the conversation ID, not appCode, which is why the
                        // lookup above is needed.
                        IMEvent.getInstance().markAsRead(conversation.getConversationID());

                    }

                }

                // Reached even when no conversation matched, so the script sees success without
                // anything having been marked.
                loadSuccess();

            }
        });

    }

}
