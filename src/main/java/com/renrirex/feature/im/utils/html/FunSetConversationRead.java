/*
 * Acts as the JS bridge plugin for setConversationRead. It reads appCode from the call's JSON
 * parameter and fetches all local conversations. It then asks IMEvent to mark read the first
 * conversation whose user ID equals appCode. A JSON error reports a parameter error, and a failed
 * lookup reports failure back to the JS caller.
 */
package com.renrirex.feature.im.utils.html;

import com.renrirex.feature.im.utils.IMEvent;
import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.log.XLog;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.ConversationInfo;

import java.util.List;

import org.json.JSONObject;

/**
 * 设置会话为已读
 */
public class FunSetConversationRead extends BSMJSPlugin {
    private static final String TAG = "FunSetConversationRead";

    /**
     * Used both as the name checked by isParamsIncorrect and as the JSON key read in execute.
     */
    private static final String PARAM_APP_CODE = "appCode";


    /**
     * 执行插件
     */
    @Override
    public void execute(BSMJSMethod bsmjsMethod) {
        if (isParamsIncorrect(bsmjsMethod, PARAM_APP_CODE)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(bsmjsMethod.getParam());
            // getString throws if the key is absent, which the catch turns into a parameter error
            // for the caller.
            String appCode = jsonObject.getString(PARAM_APP_CODE);
            markMessageAsRead(bsmjsMethod, appCode);
        } catch (Exception e) {
            XLog.e(TAG, e);
            loadError(bsmjsMethod, "参数错误，请检查参数");
        }

    }

    /**
     * Finds the conversation whose user ID equals appCode. Only the first match is marked, and
     * success is reported once the lookup is done, before marking finishes.
     */
    private void markMessageAsRead(BSMJSMethod bsmjsMethod, String appCode) {
        OpenIMClient.getInstance().conversationManager.getAllConversationList(new OnBase<List<ConversationInfo>>() {
            @Override
            public void onError(int code, String error) {
                XLog.i(TAG, "updateConversationList error, code: " + code + ", error: " + error);
                loadError(bsmjsMethod, "设置失败");
            }

            @Override
            public void onSuccess(List<ConversationInfo> data) {
                XLog.i(TAG, "getAllConversationList success");
                boolean marked = false;
                for (ConversationInfo conversationInfo : data) {
                    // The marked flag stops later matches, so a second conversation with the same
                    // user ID stays unread.
                    if (conversationInfo.getUserID().equals(appCode) && !marked) {
                        marked = true;
                        IMEvent.getInstance().markAsRead(conversationInfo.getConversationID());
                    }
                }
                // Reached whether or not any conversation matched, so the JS caller gets success
                // even when appCode matches none.
                loadSuccess(bsmjsMethod);

            }
        });
    }


    /**
     * JS方法名
     *
     * @return 方法名
     */
    @Override
    public String methodName() {
        return "setConversationRead";
    }
}
