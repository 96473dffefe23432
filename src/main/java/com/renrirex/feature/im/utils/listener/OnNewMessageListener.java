/*
 * Logs read-receipt and revocation callbacks from the advanced message listener and does nothing
 * else with them, leaving the other callbacks to subclasses.
 */
package com.renrirex.feature.im.utils.listener;

import com.renrirex.xm.log.XLog;

import io.openim.android.sdk.listener.OnAdvanceMsgListener;
import io.openim.android.sdk.models.ReadReceiptInfo;
import io.openim.android.sdk.models.RevokedInfo;

import java.util.List;

/**
 * 新消息监听器，不做空方法实现，自己可根据需要实现对应接口
 */
public abstract class OnNewMessageListener implements OnAdvanceMsgListener {

    private static final String TAG = "OnNewMessageListener";


    /**
     * Only logs that receipts arrived. The list is ignored, so a subclass must override this to
     * act on the receipts.
     */
    @Override
    public void onRecvC2CReadReceipt(List<ReadReceiptInfo> list) {
        XLog.i(TAG, "receive read receipt");

    }

    @Override
    public void onRecvGroupMessageReadReceipt(List<ReadReceiptInfo> list) {
        XLog.i(TAG, "receive message read receipt");
    }

    /**
     * Both revocation callbacks only log. A subclass that needs revoked messages overrides
     * whichever variant it receives.
     */
    @Override
    public void onRecvMessageRevoked(String s) {
        XLog.i(TAG, "receive message revoked");
    }

    @Override
    public void onRecvMessageRevokedV2(RevokedInfo revokedInfo) {
        XLog.i(TAG, "receive message revoked v2");
    }



}
