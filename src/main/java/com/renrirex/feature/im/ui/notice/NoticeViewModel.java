/*
 * Holds the notification messages of one conversation for IMNoticeActivity. init stores the id,
 * asks the SDK for the conversation, and on success posts it and loads up to 100 history messages.
 * A listener registered with IMEvent reloads that whole history whenever a new message arrives,
 * and onCleared removes it. handleMessage turns each message whose notification detail parses as
 * IMNotice into a ShowMessage, marks which ones show a time header, and posts both the raw and
 * display lists.
 */
package com.renrirex.feature.im.ui.notice;

import androidx.lifecycle.MutableLiveData;

import com.renrirex.feature.im.IMEvent;
import com.renrirex.feature.im.entity.IMNotice;
import com.renrirex.feature.im.entity.ShowMessage;
import com.renrirex.feature.im.utils.TimeUtil;
import com.renrirex.feature.im.utils.listener.OnNewMessageListener;
import com.renrirex.xm.base.core.common.CommonViewModel;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.thrid.GsonUtils;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.Message;

import java.util.ArrayList;
import java.util.List;

public class NoticeViewModel extends CommonViewModel {

    private static final String TAG = "NoticeViewModel";

    public String mConversationId = "";
    /**
     * Nothing here changes this, so every reload passes the same starting message.
     */
    public Message startMsg = null;

    public MutableLiveData<ConversationInfo> conversationInfo = new MutableLiveData<>();

    /**
     * Holds every loaded message, including those without a notification, while showMessages holds
     * only the ones that parse.
     */
    public MutableLiveData<List<Message>> messages = new MutableLiveData<>(new ArrayList<>());

    public MutableLiveData<List<ShowMessage>> showMessages = new MutableLiveData<>();

    public void init(String conversationId) {
        this.mConversationId = conversationId;
        getConversationInfo();
        initListener();
    }

    private void getConversationInfo() {
        OpenIMClient.getInstance().conversationManager.getOneConversation(new OnBase<ConversationInfo>() {
            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onSuccess(ConversationInfo data) {
                conversationInfo.postValue(data);
                // History loads only after the conversation lookup succeeds, so a failed lookup
                // leaves both lists unposted.
                loadHistoryMessage();
            }
        }, mConversationId, 4L);
    }

    private void initListener() {
        IMEvent.getInstance().addAdvanceMsgListener(advanceMsgListener);
    }

    private final OnNewMessageListener advanceMsgListener = new OnNewMessageListener() {
        @Override
        public void onRecvNewMessage(Message msg) {
            XLog.i(TAG, "receive new message");
            // The received message is not used or checked: each one causes a full reload of the
            // latest history, which rebuilds the display list.
            loadHistoryMessage();
        }
    };

    private void loadHistoryMessage() {
        OpenIMClient.getInstance().messageManager.getHistoryMessageList(new OnBase<List<Message>>() {

            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onSuccess(List<Message> data) {
                handleMessage(data);
            }
        }, null, null, mConversationId, startMsg, 100);
    }

    /**
     * A null result becomes an empty list, so an empty display list is still posted and observers
     * still run.
     */
    private void handleMessage(List<Message> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        List<ShowMessage> listShow = new ArrayList<>();
        if (!data.isEmpty()) {
            long lastTime = 0;
            for (Message message : data) {
                // Messages without a notification element are left out of the display list but
                // stay in messages.
                if (message.getNotificationElem() == null) {
                    continue;
                }
                IMNotice notice = GsonUtils.fromJson(message.getNotificationElem().getDetail(), IMNotice.class);
                // Only a detail that parses to a non-null IMNotice is shown.
                if (notice != null) {
                    ShowMessage showMessage = new ShowMessage(message, notice);
                    // Gaps count from the last header, not the previous message: send times
                    // 1,000,000, 1,030,000 and 1,070,000 ms give headers on the first (gap from 0)
                    // and the third (gap 70,000 ms), not the second (gap 30,000 ms).
                    if (message.getSendTime() - lastTime > 60 * 1000) {
                        lastTime = message.getSendTime();
                        showMessage.setShowTime(true);
                    }
                    showMessage.setNotificationTime(TimeUtil.getTimeString(message.getSendTime()));
                    listShow.add(showMessage);
                }
            }
        }
        // postValue lets this run on whatever thread the SDK callback uses, with the main thread
        // applying the values later.
        messages.postValue(data);
        showMessages.postValue(listShow);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Removing the listener stops reloads into a model that is no longer in use.
        IMEvent.getInstance().removeAdvanceMsgListener(advanceMsgListener);
    }

    public void markAsRead() {
        IMEvent.getInstance().markAsRead(mConversationId);
    }

}
