/*
 * Stand-in for the app's websocket server, written from the app's own protocol (src/main/proto/basic.proto) and its
 * client (com.cb.websocket): every frame is a protobuf Basic.Message. A login with a session token of the backend is
 * confirmed, an unknown token gets error 1 (token invalid), and a second login of the same user gets error 4 (device
 * conflict) on the first connection; heartbeats and app states of a logged-in connection are answered and the app
 * state is recorded. Pushes and errors can be sent to a logged-in user.
 */
package backend;

import com.google.protobuf.Any;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import toheart.pb.Basic;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public final class SocketServer extends WebSocketServer {
    private final Backend backend;
    private final Map<Integer, WebSocket> logins = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    /** Every frame received, as "pn" or "pn:user", in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    /** The app state each user reported last: true in the foreground. */
    public final Map<Integer, Boolean> appStates = new ConcurrentHashMap<>();

    SocketServer(Backend backend, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.backend = backend;
        setReuseAddr(true);
    }

    void startAndWait() {
        start();
        try {
            started.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public String url() {
        return "ws://127.0.0.1:" + getPort();
    }

    /** Sends a push (JSON with event_type and data) to the user's connection; false when the user is not logged in. */
    public boolean push(int userId, String json) {
        return send(userId, Basic.Pn.PUSH, Basic.PushMessage.newBuilder().setMsg(json).build());
    }

    /** Sends an error frame with this code to the user's connection. */
    public boolean error(int userId, int code) {
        return send(userId, Basic.Pn.ERROR, Basic.ErrorResponse.newBuilder().setErrorCodeValue(code).build());
    }

    /** Drops the user's connection, as a network failure would. */
    public void drop(int userId) {
        WebSocket socket = logins.remove(userId);
        if (socket != null) socket.close();
    }

    public boolean isLoggedIn(int userId) {
        WebSocket socket = logins.get(userId);
        return socket != null && socket.isOpen();
    }

    private boolean send(int userId, Basic.Pn pn, Message payload) {
        WebSocket socket = logins.get(userId);
        if (socket == null || !socket.isOpen()) return false;
        send(socket, pn, payload);
        return true;
    }

    private static void send(WebSocket socket, Basic.Pn pn, Message payload) {
        socket.send(Basic.Message.newBuilder().setPn(pn).setMsg(Any.pack(payload)).build().toByteArray());
    }

    @Override
    public void onMessage(WebSocket socket, ByteBuffer bytes) {
        Basic.Message frame;
        try {
            frame = Basic.Message.parseFrom(bytes);
            Integer user = socket.getAttachment();
            received.add(frame.getPnValue() + (user == null ? "" : ":" + user));
            switch (frame.getPn()) {
                case LOGIN -> login(socket, frame.getMsg().unpack(Basic.LoginRequest.class).getToken());
                case HEART_BEAT -> {
                    if (loggedIn(socket)) send(socket, Basic.Pn.HEART_BEAT, Basic.HeartBeatResponse.newBuilder()
                            .setTime(frame.getMsg().unpack(Basic.HeartBeatRequest.class).getTime()).build());
                }
                case APP_SHOW_STATE -> {
                    boolean foreground = frame.getMsg().unpack(Basic.AppShowStateRequest.class).getForeground();
                    if (loggedIn(socket)) {
                        appStates.put(user, foreground);
                        send(socket, Basic.Pn.APP_SHOW_STATE,
                                Basic.AppShowStateResponse.newBuilder().setForeground(foreground).build());
                    }
                }
                default -> send(socket, Basic.Pn.ERROR,
                        Basic.ErrorResponse.newBuilder().setErrorCode(Basic.ErrorCode.UNKNOWN_MESSAGE).build());
            }
        } catch (InvalidProtocolBufferException e) {
            send(socket, Basic.Pn.ERROR, Basic.ErrorResponse.newBuilder().setErrorCode(Basic.ErrorCode.UNKNOWN_MESSAGE)
                    .setErrorMessage(String.valueOf(e.getMessage())).build());
        }
    }

    private void login(WebSocket socket, String token) {
        Integer user = backend.userOf(token);
        if (user == null) {
            send(socket, Basic.Pn.ERROR, Basic.ErrorResponse.newBuilder().setErrorCode(Basic.ErrorCode.TOKEN_INVALID).build());
            return;
        }
        socket.setAttachment(user);
        WebSocket first = logins.put(user, socket);
        if (first != null && first != socket && first.isOpen()) {
            send(first, Basic.Pn.ERROR, Basic.ErrorResponse.newBuilder().setErrorCode(Basic.ErrorCode.DEVICE_CONFLICT).build());
        }
        send(socket, Basic.Pn.LOGIN, Basic.LoginResponse.newBuilder().setUserId(user).build());
    }

    private boolean loggedIn(WebSocket socket) {
        Integer user = socket.getAttachment();
        if (user != null && logins.get(user) == socket) return true;
        send(socket, Basic.Pn.ERROR, Basic.ErrorResponse.newBuilder().setErrorCode(Basic.ErrorCode.TOKEN_INVALID).build());
        return false;
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
        Integer user = socket.getAttachment();
        if (user != null) logins.remove(user, socket);
    }

    @Override
    public void onMessage(WebSocket socket, String message) {
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
