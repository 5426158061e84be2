// Stand-in for the Agora RTM SDK (real-time messaging), which is not rebuilt here: the members the app calls. The
// clients of one process with the same app id form one network: a logged-in client receives the peer messages that
// another client sends to its user id. Results arrive on the SDK's own thread. Error codes of this stand-in:
// 1 invalid argument, 2 not logged in / logged in as another user, 3 peer offline.
package io.agora.rtm;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RtmClient {
    private static final Map<String, RtmClient> ONLINE = new ConcurrentHashMap<>();
    private static final ExecutorService SDK_THREAD = Executors.newSingleThreadExecutor();

    private final String appId;
    private final RtmClientListener listener;
    private volatile String userId;

    private RtmClient(String appId, RtmClientListener listener) {
        this.appId = appId;
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        if (appId == null || appId.isEmpty()) throw new IllegalArgumentException("empty app id");
        return new RtmClient(appId, listener);
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        SDK_THREAD.execute(() -> {
            if (token == null || token.isEmpty() || userId == null || userId.isEmpty()) {
                fail(callback, 1, "invalid token or user id");
            } else if (this.userId != null && !this.userId.equals(userId)) {
                fail(callback, 2, "logged in as " + this.userId);
            } else {
                this.userId = userId;
                ONLINE.put(appId + "/" + userId, this);
                state(3, 1);
                if (callback != null) callback.onSuccess(null);
            }
        });
    }

    public void logout(ResultCallback<Void> callback) {
        SDK_THREAD.execute(() -> {
            if (userId == null) {
                fail(callback, 2, "not logged in");
                return;
            }
            ONLINE.remove(appId + "/" + userId, this);
            userId = null;
            state(1, 8);
            if (callback != null) callback.onSuccess(null);
        });
    }

    public RtmMessage createMessage(String text) {
        RtmMessage message = new RtmMessage();
        message.setText(text);
        return message;
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options,
                                  ResultCallback<Void> callback) {
        // options is never read, so an offline peer always fails with code 3; the SDK, with
        // enableOfflineMessaging set, keeps the message for the peer instead.
        SDK_THREAD.execute(() -> {
            RtmClient peer = ONLINE.get(appId + "/" + peerId);
            if (userId == null) {
                fail(callback, 2, "not logged in");
            } else if (peer == null || peer.userId == null) {
                fail(callback, 3, "peer " + peerId + " is offline");
            } else {
                RtmMessage received = createMessage(message.getText());
                received.serverReceivedTs = System.currentTimeMillis();
                if (peer.listener != null) peer.listener.onMessageReceived(received, userId);
                if (callback != null) callback.onSuccess(null);
            }
        });
    }

    public void release() {
        if (userId != null) ONLINE.remove(appId + "/" + userId, this);
        userId = null;
    }

    private void state(int state, int reason) {
        if (listener != null) listener.onConnectionStateChanged(state, reason);
    }

    private static void fail(ResultCallback<Void> callback, int code, String description) {
        if (callback != null) callback.onFailure(new ErrorInfo(code, description));
    }
}
