/* Stand-in for the OpenIM Android SDK (not served by any registry): only what the app calls. See OpenIMClient. */
package io.openim.android.sdk.listener;

import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.ReadReceiptInfo;
import io.openim.android.sdk.models.RevokedInfo;

import java.util.List;

public interface OnAdvanceMsgListener {
    void onRecvNewMessage(Message msg);

    void onRecvC2CReadReceipt(List<ReadReceiptInfo> list);

    void onRecvMessageRevoked(String msgId);

    void onRecvMessageRevokedV2(RevokedInfo info);

    void onRecvGroupMessageReadReceipt(List<ReadReceiptInfo> list);
}
