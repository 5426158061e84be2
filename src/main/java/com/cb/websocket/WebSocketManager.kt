/*
 * One process-wide connection, guarded by lock: connect, close and onConnectionChanged change
 * webSocket, heartbeat and closed only while holding it. A single scheduler thread runs both the
 * heartbeat and the delayed reconnect. onConnected sends the login frame with the stored token,
 * onLoginConfirmed starts the heartbeat, and afterLoginConfirmed resends the last foreground
 * state. Every frame is a Basic.Message carrying a Pn code and the request packed into a protobuf
 * Any. Server pushes fan out to pushCallbacks, and EventBus status events can end the session.
 */
package com.cb.websocket

import android.util.Log
import app.manager.AppManager
import app.url.AppContextHolder
import com.cb.router.provider.AccountServiceProvider
import com.google.gson.Gson
import com.google.protobuf.Any
import com.google.protobuf.Message
import com.net.httpworker.entity.Block
import config.AppConfig
import event.ConnectionStatusEvent
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okio.ByteString.Companion.toByteString
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.PreferencesHolder
import toheart.pb.Basic
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * The app's websocket: once the user is logged in it connects to [AppConfig.socketUrl], logs in with the session
 * token, sends a heartbeat on a timer and the app's foreground/background state (AppManager), and reconnects after a close or a
 * failure until [close] ends it (logout).
 */
object WebSocketManager : BaseWebSocketListener(), AppManager.AppListener {
    @JvmField
    val lock = Any()

    /**
     * These volatile flags are read without the lock; close and onConnectionChanged reset both to
     * false.
     */
    @Volatile
    var isConnected = false

    @Volatile
    var isLoggedIn = false

    /** Told of the server's pushes; the first one takes a blocked user off the lists. */
    @JvmField
    val pushCallbacks: MutableList<PushCallback?> = CopyOnWriteArrayList(listOf(BlockPushCallback))

    /**
     * Read only when onLoginConfirmed schedules the heartbeat. With 20000, the first beat goes out
     * 20 s after login is confirmed and each later one 20 s after the previous beat finishes.
     */
    @JvmField
    var heartbeatMillis = 20_000L

    @JvmField
    var reconnectMillis = 3_000L

    /** Whether the app is in the foreground, as last reported. */
    @Volatile
    var isForeground = true
        private set

    private val client by lazy { OkHttpClient() }
    private val timer = Executors.newSingleThreadScheduledExecutor()
    private var webSocket: WebSocket? = null
    private var heartbeat: ScheduledFuture<*>? = null
    /**
     * Stays true until connect and becomes true again on close; a reconnect is scheduled only
     * while it is false.
     */
    private var closed = true

    init {
        EventBus.getDefault().register(this)
        AppManager.addListener(this)
    }

    /** Connects when a user is logged in and no connection is open or opening. */
    fun connect() {
        synchronized(lock) {
            // Also returns when the preferences hold no logged-in user, so a reconnect still
            // pending after logout does nothing.
            if (!PreferencesHolder.getInstance().isLoggedIn || webSocket != null) return
            closed = false
            // OkHttp opens the socket asynchronously. The field is set at once, so a second
            // connect made before the socket opens is ignored.
            webSocket = client.newWebSocket(Request.Builder().url(AppConfig.socketUrl).build(), this)
        }
    }

    /** Closes the connection for good (logout); [connect] opens a new one. */
    fun close() {
        synchronized(lock) {
            closed = true
            isConnected = false
            isLoggedIn = false
            // cancel(false) lets a beat that is already running finish.
            heartbeat?.cancel(false)
            // 1000 is the WebSocket normal-closure code.
            webSocket?.close(1000, "logout")
            webSocket = null
        }
    }

    /** The app went to the foreground (true) or the background: the server is told once logged in. */
    fun reportAppState(foreground: Boolean) {
        // Stored even when not logged in, so afterLoginConfirmed can send the latest state.
        isForeground = foreground
        if (isLoggedIn) send(Basic.Pn.APP_SHOW_STATE, Basic.AppShowStateRequest.newBuilder().setForeground(foreground).build())
    }

    override fun onBecameForeground() = reportAppState(true)

    override fun onBecameBackground() = reportAppState(false)

    fun onConnected() {
        send(Basic.Pn.LOGIN, Basic.LoginRequest.newBuilder().setToken(PreferencesHolder.getInstance().token).build())
    }

    fun onLoginConfirmed() {
        heartbeat?.cancel(false)
        // Any earlier heartbeat is cancelled first, so a repeated confirmation never leaves two
        // heartbeats running.
        heartbeat = timer.scheduleWithFixedDelay({
            send(Basic.Pn.HEART_BEAT, Basic.HeartBeatRequest.newBuilder().setTime(System.currentTimeMillis()).build())
        }, heartbeatMillis, heartbeatMillis, TimeUnit.MILLISECONDS)
    }

    fun afterLoginConfirmed() {
        reportAppState(isForeground)
    }

    fun onAppStateSuccess() {
        Log.i("WebSocketManager", "app state confirmed: foreground=$isForeground")
    }

    fun onHeartSuccess() {
        Log.i("WebSocketManager", "heartbeat answered")
    }

    /** A push that the user entered (true) or left a room. */
    fun dispatchRoomChange(enter: Boolean, data: String?) {
        for (listener in pushCallbacks) listener?.onRoomChange(enter, data)
    }

    override fun onUnhandledCode(webSocket: WebSocket, pnValue: Int) {
        Log.w("WebSocketManager", "unhandled code $pnValue")
    }

    /** The connection closed (true) or failed: a new one is opened after [reconnectMillis] unless it was [close]d. */
    override fun onConnectionChanged(webSocket: WebSocket, state: Boolean) {
        synchronized(lock) {
            // Ignores callbacks from a socket that has already been replaced or dropped. After
            // close() sets webSocket to null, the old socket's closing callback returns here
            // without scheduling a reconnect.
            if (webSocket !== this.webSocket) return
            isConnected = false
            isLoggedIn = false
            heartbeat?.cancel(false)
            this.webSocket = null
            // closed is checked again when the timer fires, because close may run during the wait.
            // connect then also skips if a socket was opened in the meantime.
            if (!closed) timer.schedule({ synchronized(lock) { if (!closed) connect() } }, reconnectMillis, TimeUnit.MILLISECONDS)
        }
    }

    /** Token errors and a login on another device end the session. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectionStatus(event: ConnectionStatusEvent) {
        when (event.state) {
            5201 -> {
                // close runs first so the ended session does not reconnect. Other states are
                // ignored.
                close()
                AccountServiceProvider.tokenError(AppContextHolder.context)
            }
            5203 -> {
                close()
                AccountServiceProvider.deviceOffline(AppContextHolder.context)
            }
        }
    }

    private fun send(pn: Basic.Pn, payload: Message) {
        val frame = Basic.Message.newBuilder().setPn(pn).setMsg(Any.pack(payload)).build()
        // The socket is read under the lock but the frame is sent outside it. With no socket, the
        // frame is dropped.
        synchronized(lock) { webSocket }?.send(frame.toByteArray().toByteString())
    }

    /** What the server pushes to the app; each does nothing unless overridden. */
    interface PushCallback {
        fun onRoomChange(enter: Boolean, data: String?) {}

        fun onBlackUser(data: String?) {}

        fun onNotBindPointUser(data: String?) {}
    }

    /** A user blocked elsewhere leaves the lists as a block here does: the block event (9015). */
    private object BlockPushCallback : PushCallback {
        override fun onBlackUser(data: String?) {
            // A null payload or a null parse result is dropped. The block flag is set before the
            // event is posted.
            val block = Gson().fromJson(data ?: return, Block::class.java) ?: return
            block.block = true
            EventBus.getDefault().post(ConnectionStatusEvent(9015, block))
        }
    }
}
