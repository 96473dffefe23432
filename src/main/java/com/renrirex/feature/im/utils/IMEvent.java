/*
 * Wraps the OpenIM client singleton in two ways. Login first posts to the app's token endpoint to
 * get a user ID and IM token, then hands both to the SDK login. The instance side installs SDK
 * listeners and fans their events out to lists that other code registers into. init creates those
 * lists and installs the listeners, so it must run before any add, remove or dispatch. It also
 * reads the total unread count and marks a conversation read through the SDK.
 */
package com.renrirex.feature.im.utils;

import android.util.Log;

import com.renrirex.feature.im.IMService;
import com.renrirex.xm.http.HttpCallback;
import com.renrirex.xm.http.entity.RealResponse;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.launcher.Callback2;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.lifecycle.AppLifecycle;
import com.renrirex.xm.user.http.MJsonRequest;
import com.renrirex.xm.utils.SPUtils;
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
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class IMEvent {
    private static final String TAG = "IMEvent";


    /**
     * INSTANCE is created when this holder class is first loaded, normally by the first
     * getInstance call, so the instance appears lazily without extra locking.
     */
    public static class IMEventHolder {
        public static IMEvent INSTANCE = new IMEvent();
    }

    /**
     * All three lists are null until init runs, so adding, removing or dispatching before then
     * throws NullPointerException.
     */
    private List<OnConnListener> connListeners;
    private List<OnAdvanceMsgListener> advanceMsgListeners;
    private List<OnConversationListener> conversationListeners;

    public IMEvent() {

    }

    /**
     * 返回唯一实例
     *
     * @return IMEvent
     */
    public synchronized static IMEvent getInstance() {
        return IMEvent.IMEventHolder.INSTANCE;
    }


    /**
     * A second call builds new empty lists, which drops every listener registered earlier, and
     * installs the SDK listeners again.
     */
    public void init() {
        connListeners = new ArrayList<>();
        advanceMsgListeners = new ArrayList<>();
        conversationListeners = new ArrayList<>();
        userListener();
        advanceMsgListener();
        conversationListener();
    }


    /**
     * Status 101 answers at once with true. Any other status fetches a token and then logs in.
     * callback may be null. If the token request fails or returns any code but 10013, callback is
     * never invoked.
     */
    public static void login(final Callback1<Boolean> callback) {
        // 101: already logged in
        if (OpenIMClient.getInstance().getLoginStatus() != 101
                ) {
            getOpenIMToken((userId, im_token) -> {
                loginIM(userId, im_token, callback);
            });
        } else if (callback != null) {
            callback.invoke(true);
        }
    }


    /**
     * Sends platform 2 and the last saved token, or an empty string if none is stored. callback is
     * invoked only when the response code is 10013.
     */
    public static void getOpenIMToken(Callback2<String, String> callback) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("platform", 2);
        SPUtils sp = SPUtils.getInstance("sp_im");
        param.put("openImToken", sp.getString("openImToken", ""));

        new MJsonRequest(IMService.GET_TOKEN).enableLog().post(param).call(
                new HttpCallback.JSONCallback() {
                    @Override
                    public void onResponse(JSONObject object) {
                        try {
                            int code = object.getInt("code");
                            if (code == 10013) {
                                String userId = object.getString("userId");
                                String openImToken = object.getString("openImToken");
                                // Storing the new token first means the next request sends it back
                                // as openImToken.
                                sp.put("openImToken", openImToken);
                                if (callback != null) {
                                    callback.invoke(userId, openImToken);
                                }
                            } else if (code == 10021) {
                                // Code 10021 logs the whole app out rather than just failing IM
                                // login.
                                AppLifecycle.getInstance().logout();
                                ToastUtils.showLong("账号在其他设备上已登录");
                            } else {
                                // Any other code shows the server's message if present, else a
                                // generic error toast.
                                if (object.has("message")) {
                                    String message = object.getString("message");
                                    ToastUtils.showShort(message);
                                } else {
                                    ToastUtils.showShort("IM服务异常，请联系管理员");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onFailure(RealResponse response) {
                        // Network or HTTP failure only shows a toast; callback is not invoked, so
                        // a pending login gets no result.
                        ToastUtils.showShort("IM服务异常，请联系管理员");
                    }
                }
        );

    }


    /**
     * callback gets false on an SDK error and true on success, and may be null.
     */
    public static void loginIM(String userId, String im_token, Callback1<Boolean> callback) {
        OpenIMClient.getInstance().login(new OnBase<String>() {
            @Override
            public void onError(int code, String error) {
                XLog.i(TAG, "im login fail, code: " + code + ", error: " + error);
                if (callback != null) {
                    callback.invoke(false);
                }
            }

            @Override
            public void onSuccess(String data) {
                XLog.i(TAG, "im login success:" + data);
                if (callback != null) {
                    callback.invoke(true);
                }
            }
        }, userId, im_token);
    }


    /**
     * Relays connection events to every registered connection listener in registration order.
     * Kick-offline and token expiry are handled here and not relayed.
     */
    public OnConnListener connListener = new OnConnListener() {
        @Override
        public void onConnectFailed(long code, String error) {
            Log.i("XLog:" + TAG, "conn failed: " + code + ":" + error);
            // Dispatch iterates the ArrayList directly, so a listener must not add or remove
            // connection listeners from inside a callback, or a ConcurrentModificationException is
            // thrown.
            for (OnConnListener connListener : connListeners) {
                connListener.onConnectFailed(code, error);
            }
        }

        @Override
        public void onConnectSuccess() {
            XLog.i(TAG, "conn success");
            for (OnConnListener connListener : connListeners) {
                connListener.onConnectSuccess();
            }
        }

        @Override
        public void onConnecting() {
            for (OnConnListener connListener : connListeners) {
                connListener.onConnecting();
            }
        }

        @Override
        public void onKickedOffline() {
            XLog.i(TAG, "onKickedOffline");
            // Being kicked offline logs the whole app out and tells the user another device has
            // signed in.
            AppLifecycle.getInstance().logout();
            ToastUtils.showLong("账号在其他设备上已登录");
        }

        @Override
        public void onUserTokenExpired() {
            // Re-runs the token fetch and IM login with no callback, so nothing is told whether
            // re-login worked.
            login(null);
        }
    };

    /**
     * Duplicates are checked with equals, so the same listener is notified once per event even if
     * added twice.
     */
    public void addConnListener(OnConnListener connListener) {
        if (!connListeners.contains(connListener)) {
            connListeners.add(connListener);
        }
    }

    public void removeConnListener(OnConnListener connListener) {
        // Removing a listener that was never added leaves the list unchanged.
        connListeners.remove(connListener);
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

    /**
     * Only new-conversation and conversation-changed events reach registered listeners. Sync
     * start, finish and failure, and total unread count changes, are dropped here.
     */
    private void conversationListener() {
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
            public void onNewConversation(List<ConversationInfo> conversationList) {
                for (OnConversationListener listener : conversationListeners) {
                    listener.onNewConversation(conversationList);
                }
            }

            @Override
            public void onConversationChanged(List<ConversationInfo> conversationList) {
                for (OnConversationListener listener : conversationListeners) {
                    listener.onConversationChanged(conversationList);
                }
            }

            @Override
            public void onTotalUnreadMessageCountChanged(int totalUnreadCount) {

            }
        });
    }

    /**
     * Each of the five message callbacks is forwarded unchanged to every registered message
     * listener in registration order.
     */
    private void advanceMsgListener() {
        OpenIMClient.getInstance().messageManager.setAdvancedMsgListener(new OnAdvanceMsgListener() {

            @Override
            public void onRecvNewMessage(Message msg) {
                for (OnAdvanceMsgListener listener : advanceMsgListeners) {
                    listener.onRecvNewMessage(msg);
                }
            }

            @Override
            public void onRecvC2CReadReceipt(List<ReadReceiptInfo> list) {
                for (OnAdvanceMsgListener listener : advanceMsgListeners) {
                    listener.onRecvC2CReadReceipt(list);
                }
            }

            @Override
            public void onRecvMessageRevoked(String msgID) {
                for (OnAdvanceMsgListener listener : advanceMsgListeners) {
                    listener.onRecvMessageRevoked(msgID);
                }
            }

            @Override
            public void onRecvMessageRevokedV2(RevokedInfo info) {
                for (OnAdvanceMsgListener listener : advanceMsgListeners) {
                    listener.onRecvMessageRevokedV2(info);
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

    /**
     * Installs a user-info listener that ignores every update.
     */
    private void userListener() {
        OpenIMClient.getInstance().userInfoManager.setOnUserListener(userInfo -> {
        });
    }


    /**
     * The SDK reports the count as a string, so "12" gives 12. On an SDK error or a non-numeric
     * string, callback is never called.
     */
    public void getUnReadCount(Callback1<Integer> callback) {
        OpenIMClient.getInstance().conversationManager.getTotalUnreadMsgCount(new OnBase<String>() {
            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onSuccess(String totalUnreadCount) {
                Log.i(TAG, "onSuccess: " + totalUnreadCount);
                // An exception thrown by callback itself is also caught here and only printed, as
                // is a NullPointerException from a null callback.
                try {
                    int unreadCount = Integer.parseInt(totalUnreadCount);
                    callback.invoke(unreadCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Passes an empty message ID list and discards both success and error, so callers are never
     * told whether marking worked.
     */
    public void markAsRead(String conversationID) {
        OpenIMClient.getInstance().messageManager.markMessageAsReadByConID(new OnBase<String>() {
            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onSuccess(String data) {

            }
        }, conversationID, new ArrayList<>());


    }


}
