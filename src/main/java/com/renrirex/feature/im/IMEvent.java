/*
 * Relays OpenIM client events: it installs one SDK listener per event kind and passes each
 * callback on to the listeners that other code registers through the add and remove methods. init
 * installs the user, message and conversation listeners, while the public connListener field is
 * not installed there. Connection events also drive session handling. A failure with code 705 or a
 * kicked-offline notice, once the protection window started by startLogin has passed, shows a
 * toast and logs the app out. An expired token triggers fetching a new token and logging in again.
 * Helper methods wrap the unread count, read marking and logout.
 */
package com.renrirex.feature.im;

import android.util.Log;

import com.renrirex.feature.im.entity.IMUser;
import com.renrirex.feature.im.utils.IMConstants;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.lifecycle.AppLifecycle;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.utils.ToastUtils;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnAdvanceMsgListener;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnConnListener;
import io.openim.android.sdk.listener.OnConversationListener;
import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.ReadReceiptInfo;
import io.openim.android.sdk.models.RevokedInfo;

import java.util.ArrayList;
import java.util.List;

public class IMEvent {

    private static final String TAG = "IMEvent";

    private final List<OnConnListener> connListeners = new ArrayList<>();
    private final List<OnConversationListener> conversationListeners = new ArrayList<>();
    private final List<OnAdvanceMsgListener> advanceMsgListeners = new ArrayList<>();

    /**
     * Milliseconds after startLogin during which token-error and kicked-offline signals are
     * ignored.
     */
    private static final long PROTECT_TIME = 5000;
    /**
     * Starts at 0, so before startLogin is called the window has long passed and isLoginFinish
     * returns true.
     */
    private long loginTime = 0;

    public void init() {
        userListener();
        advanceMsgListener();
        conversationListener();
    }

    /**
     * 开始登陆
     * 一段时间内不接受token失效通知
     */
    public void startLogin() {
        this.loginTime = System.currentTimeMillis();
    }

    /**
     * Returns the holder's single instance, so every caller shares the same listener lists and
     * loginTime.
     */
    public static synchronized IMEvent getInstance() {
        return IMEventHolder.INSTANCE;
    }

    /**
     * Skips the SDK login when the status already reports logged in and reports success at once;
     * otherwise the callback gets true or false from the SDK result, and failures are logged.
     */
    public static void login(IMUser user, Callback1<Boolean> callback) {
        // 101: already logged in
        if (OpenIMClient.getInstance().getLoginStatus() != 101) {
            OpenIMClient.getInstance().login(new OnBase<String>() {
                @Override
                public void onError(int err, String msg) {
                    XLog.i("IMEvent", "im login fail, code: " + err + ", error: " + msg);
                    callback.invoke(false);
                }

                @Override
                public void onSuccess(String data) {
                    callback.invoke(true);
                }
            }, user.getUserId(), user.getToken());
        } else {
            callback.invoke(true);
        }
    }

    public void addConnListener(OnConnListener listener) {
        // contains uses equals, so adding the same listener twice does nothing and listeners are
        // called in registration order; removing an absent listener also does nothing.
        if (!connListeners.contains(listener)) {
            connListeners.add(listener);
        }
    }

    public void removeConnListener(OnConnListener listener) {
        connListeners.remove(listener);
    }

    public void addConversationListener(OnConversationListener listener) {
        if (!conversationListeners.contains(listener)) {
            conversationListeners.add(listener);
        }
    }

    public void removeConversationListener(OnConversationListener listener) {
        conversationListeners.remove(listener);
    }

    public void addAdvanceMsgListener(OnAdvanceMsgListener listener) {
        if (!advanceMsgListeners.contains(listener)) {
            advanceMsgListeners.add(listener);
        }
    }

    public void removeAdvanceMsgListener(OnAdvanceMsgListener listener) {
        advanceMsgListeners.remove(listener);
    }

    //连接状态监听
    public OnConnListener connListener = new OnConnListener() {
        @Override
        public void onConnectFailed(long code, String msg) {
            XLog.i(TAG, "im conn failed: " + code + ":" + msg);
            // Code 705 logs the app out only when the app account is logged in and the protection
            // window has passed; registered listeners are told of the failure in every case.
            if (code == 705) {
                if (AccountManager.getLoginStatus() && isLoginFinish()) {
                    IMEvent.getInstance().onKickedOffline();
                    XLog.i(TAG, "im token error");
                }
            }

            for (OnConnListener listener : connListeners) {
                listener.onConnectFailed(code, msg);
            }
        }

        @Override
        public void onConnectSuccess() {
            XLog.i(TAG, "conn success");
            for (OnConnListener listener : connListeners) {
                listener.onConnectSuccess();
            }
        }

        @Override
        public void onConnecting() {
            for (OnConnListener listener : connListeners) {
                listener.onConnecting();
            }
        }

        @Override
        public void onKickedOffline() {
            XLog.i(TAG, "user kicked offline");
            // Inside the protection window the kick is only logged, and unlike the other
            // connection events it is never forwarded to connListeners.
            if (isLoginFinish()) {
                IMEvent.getInstance().onKickedOffline();
            }
        }

        @Override
        public void onUserTokenExpired() {
            XLog.i(TAG, "user token expired");
            // Fetches a fresh token and, when done is 1, logs in again with the returned user; the
            // login outcome is discarded.
            IMService.getOpenIMToken(true, (done, user) -> {
                if (done == 1) {
                    login(user, loginSuccess -> {
                    });
                }
            });
        }
    };

    private void conversationListener() {
        // Only new and changed conversation lists are forwarded; the sync and total-unread
        // callbacks are received but dropped.
        OpenIMClient.getInstance().conversationManager.setOnConversationListener(new OnConversationListener() {
            @Override
            public void onSyncServerStart() {

            }

            @Override
            public void onSyncServerFinish() {

            }

            @Override
            public void onSyncServerFailed() {

            }

            @Override
            public void onNewConversation(List<ConversationInfo> list) {
                for (OnConversationListener listener : conversationListeners) {
                    listener.onNewConversation(list);
                }
            }

            @Override
            public void onConversationChanged(List<ConversationInfo> list) {
                for (OnConversationListener listener : conversationListeners) {
                    listener.onConversationChanged(list);
                }
            }

            @Override
            public void onTotalUnreadMessageCountChanged(int i) {

            }
        });
    }

    private void advanceMsgListener() {
        // Every advanced-message callback is passed unchanged to each registered listener in
        // order.
        OpenIMClient.getInstance().messageManager.setAdvancedMsgListener(new OnAdvanceMsgListener() {
            @Override
            public void onRecvNewMessage(Message message) {
                for (OnAdvanceMsgListener listener : advanceMsgListeners) {
                    listener.onRecvNewMessage(message);
                }
            }

            @Override
            public void onRecvC2CReadReceipt(List<ReadReceiptInfo> list) {
                for (OnAdvanceMsgListener listener : advanceMsgListeners) {
                    listener.onRecvC2CReadReceipt(list);
                }
            }

            @Override
            public void onRecvMessageRevoked(String s) {
                for (OnAdvanceMsgListener listener : advanceMsgListeners) {
                    listener.onRecvMessageRevoked(s);
                }
            }

            @Override
            public void onRecvMessageRevokedV2(RevokedInfo revokedInfo) {
                for (OnAdvanceMsgListener listener : advanceMsgListeners) {
                    listener.onRecvMessageRevokedV2(revokedInfo);
                }
            }

            @Override
            public void onRecvGroupMessageReadReceipt(List<ReadReceiptInfo> list) {
                for (OnAdvanceMsgListener listener : advanceMsgListeners) {
                    listener.onRecvGroupMessageReadReceipt(list);
                }
            }
        });
    }

    private void userListener() {
        OpenIMClient.getInstance().userInfoManager.setOnUserListener(userInfo -> {
        });
    }

    public void getUnReadCount(Callback1<Integer> callback) {
        // The SDK reports the count as a string; SDK errors and unparsable text both yield 0, so
        // callers cannot tell a failure from an empty inbox.
        OpenIMClient.getInstance().conversationManager.getTotalUnreadMsgCount(new OnBase<String>() {
            @Override
            public void onError(int err, String msg) {
                callback.invoke(0);
            }

            @Override
            public void onSuccess(String s) {
                Log.i(TAG, "get unread mes count: " + s);
                try {
                    int count = Integer.parseInt(s);
                    callback.invoke(count);
                } catch (Exception e) {
                    XLog.e(TAG, "getUnReadCount", e);
                    callback.invoke(0);
                }
            }
        });
    }

    public void markAsRead(String conversationId) {
        // The conversation is marked read with an empty message list, and neither outcome reaches
        // the caller.
        OpenIMClient.getInstance().messageManager.markMessageAsReadByConID(new OnBase<String>() {
            @Override
            public void onError(int err, String msg) {

            }

            @Override
            public void onSuccess(String s) {

            }
        }, conversationId, new ArrayList<>());
    }

    public void logout() {
        // Only logs the outcome; callers get no signal when it completes.
        OpenIMClient.getInstance().logout(new OnBase<String>() {
            @Override
            public void onError(int err, String msg) {
                XLog.i(TAG, "IM logout error:" + err + msg);
            }

            @Override
            public void onSuccess(String data) {
                XLog.i(TAG, "IM logout success");
            }
        });
    }

    //账号异地登录
    public void onKickedOffline() {
        // Shows the IMConstants.ACCOUNT_LOGGED toast, then hands off to AppLifecycle's logout.
        ToastUtils.showShortToast(IMConstants.ACCOUNT_LOGGED);
        AppLifecycle.getInstance().logout();
    }

    private boolean isLoginFinish() {
        // The comparison is strictly greater: with loginTime 10000, a check at 15000 gives 5000
        // and returns false, while a check at 15001 returns true.
        return (System.currentTimeMillis() - this.loginTime) > PROTECT_TIME;
    }

    public static class IMEventHolder {
        /**
         * Static field set once when IMEventHolder initializes.
         */
        public static IMEvent INSTANCE = new IMEvent();
    }
}
