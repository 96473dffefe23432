/*
 * Stand-in for the OpenIM Android SDK (io.openim.android.sdk with its native core open_im_sdk), which no
 * registry serves. It has only the members the app calls and does their work over HTTP against the IM side
 * of the backend stand-in (stubs/server, paths under the API address given to initSDK; each request posts
 * {userID, token, ...} and gets {errCode, errMsg, data}): login checks the user and token, conversations,
 * history, mark-read and unread totals are the server's; new messages are fetched by polling (there is no
 * WebSocket, so the ws address is not used). A token the server stops accepting reaches the OnConnListener:
 * another sign-in -> onKickedOffline, expiry -> onUserTokenExpired, an unknown token -> onConnectFailed(705);
 * each logs the SDK out. Callbacks arrive on the main thread.
 */
package io.openim.android.sdk;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnConnListener;
import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.Message;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import open_im_sdk.Open_im_sdk;

public class OpenIMClient {
    public static final int LOGGED_OUT = 0, LOGGING = 1, LOGGED_IN = 101;
    static final int ERR_NETWORK = 10000, ERR_NOT_LOGGED_IN = 10001, ERR_NOT_FOUND = 1004, ERR_TOKEN_UNKNOWN = 705;
    static final Type CONVERSATIONS = new TypeToken<List<ConversationInfo>>() {}.getType();
    static final Type MESSAGES = new TypeToken<List<Message>>() {}.getType();
    private static final long POLL_MS = 1000;
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OpenIMClient INSTANCE = new OpenIMClient();

    public final ConversationManager conversationManager = new ConversationManager(this);
    public final MessageManager messageManager = new MessageManager(this);
    public final UserInfoManager userInfoManager = new UserInfoManager();

    final Gson gson = new Gson();
    private final OkHttpClient http = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    /** All requests and all state changes run on this one thread. */
    private final ScheduledExecutorService io = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "openim");
        t.setDaemon(true);
        return t;
    });
    private final Set<String> known = new HashSet<>();
    private volatile int loginStatus = LOGGED_OUT;
    private String apiAddr, userID, token;
    private OnConnListener connListener;
    private long seq;
    private boolean connected;
    /** Raised by every login and logout: the polling of an earlier session stops. */
    private int session;

    public static OpenIMClient getInstance() {
        return INSTANCE;
    }

    public boolean initSDK(int platform, String apiAddr, String wsAddr, String storageDir, int logLevel,
                           String objectStorage, String encryptionKey, boolean isNeedEncryption,
                           boolean isCompression, OnConnListener listener) {
        io.execute(() -> {
            this.apiAddr = apiAddr.endsWith("/") ? apiAddr : apiAddr + "/";
            this.connListener = listener;
        });
        return true;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void login(OnBase<String> base, String uid, String token) {
        loginStatus = LOGGING;
        io.execute(() -> {
            if (connListener == null) {
                loginStatus = LOGGED_OUT;
                main(() -> base.onError(ERR_NOT_LOGGED_IN, "initSDK was not called"));
                return;
            }
            int s = ++session;
            userID = uid;
            this.token = token;
            main(connListener::onConnecting);
            JsonObject r = request("login", new JsonObject());
            if (code(r) != 0) {
                loggedOut();
                main(() -> base.onError(code(r), msg(r)));
                return;
            }
            JsonObject q = new JsonObject();
            q.addProperty("sinceSeq", Long.MAX_VALUE);
            JsonObject p = request("poll", q);
            seq = code(p) == 0 ? p.getAsJsonObject("data").get("seq").getAsLong() : 0;
            known.clear();
            conversations(null);
            loginStatus = LOGGED_IN;
            connected = true;
            main(() -> {
                connListener.onConnectSuccess();
                base.onSuccess("");
            });
            io.schedule(() -> poll(s), POLL_MS, TimeUnit.MILLISECONDS);
        });
    }

    public void logout(OnBase<String> base) {
        io.execute(() -> {
            loggedOut();
            main(() -> base.onSuccess(""));
        });
    }

    private void loggedOut() {
        session++;
        loginStatus = LOGGED_OUT;
        userID = token = null;
    }

    /** Fetches the messages newer than the last seen one and hands them on as new messages. */
    private void poll(int s) {
        if (s != session) return;
        JsonObject q = new JsonObject();
        q.addProperty("sinceSeq", seq);
        JsonObject r = request("poll", q);
        int code = code(r);
        if (code == ERR_NETWORK) {
            if (connected) {
                connected = false;
                main(() -> {
                    connListener.onConnectFailed(code, msg(r));
                    connListener.onConnecting();
                });
            }
            io.schedule(() -> poll(s), Open_im_sdk.getHeartbeatInterval(), TimeUnit.SECONDS);
            return;
        }
        if (refused(code, msg(r))) return;
        if (!connected) {
            connected = true;
            main(connListener::onConnectSuccess);
        }
        JsonObject d = r.getAsJsonObject("data");
        seq = d.get("seq").getAsLong();
        List<Message> messages = gson.fromJson(d.get("messages"), MESSAGES);
        if (!messages.isEmpty()) {
            Set<String> ids = new HashSet<>();
            for (Message m : messages) ids.add(m.getConversationID());
            conversations(ids);
            for (Message m : messages) main(() -> {
                if (messageManager.listener != null) messageManager.listener.onRecvNewMessage(m);
            });
        }
        io.schedule(() -> poll(s), POLL_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * Reads the conversations (on the SDK thread); those named in ids reach the conversation listener,
     * as new or changed, with the new unread total.
     */
    void conversations(Collection<String> ids) {
        JsonObject r = request("conversations", new JsonObject());
        if (code(r) != 0) return;
        List<ConversationInfo> all = gson.fromJson(r.get("data"), CONVERSATIONS);
        List<ConversationInfo> added = new ArrayList<>(), changed = new ArrayList<>();
        int unread = 0;
        for (ConversationInfo c : all) {
            unread += c.getUnreadCount();
            if (ids != null && ids.contains(c.getConversationID())) {
                (known.contains(c.getConversationID()) ? changed : added).add(c);
            }
            known.add(c.getConversationID());
        }
        if (ids == null || conversationManager.listener == null) return;
        int total = unread;
        main(() -> {
            if (!added.isEmpty()) conversationManager.listener.onNewConversation(added);
            if (!changed.isEmpty()) conversationManager.listener.onConversationChanged(changed);
            conversationManager.listener.onTotalUnreadMessageCountChanged(total);
        });
    }

    /**
     * Posts path for the logged-in user; the reply's data, parsed on the SDK thread, reaches base on the
     * main thread, then after (if any) runs on the SDK thread.
     */
    <T> void call(String path, JsonObject body, Function<JsonElement, T> parse, OnBase<T> base, Runnable after) {
        io.execute(() -> {
            if (loginStatus != LOGGED_IN) {
                main(() -> base.onError(ERR_NOT_LOGGED_IN, "not logged in"));
                return;
            }
            JsonObject r = request(path, body);
            int code = code(r);
            if (code != 0) {
                refused(code, msg(r));
                main(() -> base.onError(code, msg(r)));
                return;
            }
            T data = parse.apply(r.get("data"));
            main(() -> base.onSuccess(data));
            if (after != null) after.run();
        });
    }

    /** The server's answers to a token it no longer accepts (1001 unknown, 1002 signed in elsewhere, 1003 expired). */
    private boolean refused(int code, String msg) {
        if (code < 1001 || code > 1003) return false;
        loggedOut();
        main(() -> {
            if (code == 1002) connListener.onKickedOffline();
            else if (code == 1003) connListener.onUserTokenExpired();
            else connListener.onConnectFailed(ERR_TOKEN_UNKNOWN, msg);
        });
        return true;
    }

    private JsonObject request(String path, JsonObject body) {
        body.addProperty("userID", userID);
        body.addProperty("token", token);
        Request req = new Request.Builder().url(apiAddr + path).post(RequestBody.create(body.toString(), JSON)).build();
        try (Response rsp = http.newCall(req).execute()) {
            JsonObject r = JsonParser.parseString(rsp.body().string()).getAsJsonObject();
            if (r.has("errCode")) return r;
        } catch (Exception e) {
            JsonObject r = new JsonObject();
            r.addProperty("errCode", ERR_NETWORK);
            r.addProperty("errMsg", String.valueOf(e));
            return r;
        }
        JsonObject r = new JsonObject();
        r.addProperty("errCode", ERR_NETWORK);
        r.addProperty("errMsg", "no IM server at " + apiAddr);
        return r;
    }

    private static int code(JsonObject r) {
        return r.get("errCode").getAsInt();
    }

    private static String msg(JsonObject r) {
        return r.has("errMsg") ? r.get("errMsg").getAsString() : "";
    }

    void main(Runnable r) {
        main.post(r);
    }
}
