/*
 * Runs WebSocketManager against the backend's socket endpoint and checks login, heartbeats, app
 * state reports, error frames, pushes, reconnects and closing. Before each test the socket URL is
 * pointed at the backend and the heartbeat and reconnect delays are cut to 50 ms. The test then
 * waits until both sides see the login. Afterwards the subscriber is removed and the socket
 * closed. Connection status events are caught through EventBus into a list guarded by its own
 * lock.
 */
package com.cb.websocket

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.cb.sayhiloginui.LoginActivity
import com.net.httpworker.BackendTest
import com.net.httpworker.entity.Block
import config.AppConfig
import event.ConnectionStatusEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import prefs.PreferencesHolder
import testing.AppHost

@RunWith(RobolectricTestRunner::class)
class WebSocketTest : BackendTest() {
    private val events = mutableListOf<ConnectionStatusEvent>()
    private var user = 0

    @Subscribe
    fun onEvent(event: ConnectionStatusEvent) {
        // Events may be posted from another thread while the test reads the list, hence the lock
        // that posted also takes.
        synchronized(events) { events += event }
    }

    @Before
    fun connect() {
        AppHost.start()
        AppConfig.socketUrl = backend.socket().url()
        // Short delays keep the heartbeat and reconnect checks within the wait times.
        WebSocketManager.heartbeatMillis = 50
        WebSocketManager.reconnectMillis = 50
        // The backend's id for the signed-in token, used to address frames to this client.
        user = backend.userOf(PreferencesHolder.getInstance().token)
        EventBus.getDefault().register(this)
        WebSocketManager.connect()
        waitFor { WebSocketManager.isLoggedIn && backend.socket().isLoggedIn(user) }
    }

    @After
    fun close() {
        EventBus.getDefault().unregister(this)
        WebSocketManager.close()
    }

    private fun posted(state: Int) = synchronized(events) { events.firstOrNull { it.state == state } }

    @Test
    fun loggedInSocketBeatsAndReportsTheAppState() {
        // Two heartbeat frames of the form 1000:id and a foreground report must reach the server.
        waitFor { backend.socket().received.count { it == "1000:$user" } >= 2 && backend.socket().appStates[user] == true }
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        // Stopping the started activity reports background; starting it again reports foreground.
        screen.stop()
        waitFor { backend.socket().appStates[user] == false }
        screen.start()
        waitFor { backend.socket().appStates[user] == true }
    }

    @Test
    fun errorFramesPostTheirStatesAndEndTheSession() {
        backend.socket().error(user, 3)
        waitFor { posted(5202) != null }
        // Error 3 posts state 5202 but keeps the session.
        assertTrue(WebSocketManager.isLoggedIn)

        backend.socket().error(user, 7)
        // Code 7 is only logged under the manager's tag.
        waitFor { ShadowLog.getLogsForTag("WebSocketManager").any { it.msg == "unhandled code 7" } }

        backend.socket().error(user, 4)
        waitFor { posted(5203) != null && !backend.socket().isLoggedIn(user) }
        // The session ends: cleared, and the login page opens as a new task.
        var login: android.content.Intent? = null
        // Polled because the login page may be started some time after the socket state changes.
        waitFor { login = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity; login != null }
        assertEquals(LoginActivity::class.java.name, login!!.component!!.className)
        assertEquals("", PreferencesHolder.getInstance().token)
        // 200 ms spans four reconnect periods of 50 ms, so a reconnect attempt would have shown by
        // now.
        Thread.sleep(200)
        assertFalse("no reconnect after a device conflict", WebSocketManager.isConnected)
    }

    @Test
    fun unknownTokenIsRefusedAndEndsTheSession() {
        WebSocketManager.close()
        // A token the backend does not know is refused with state 5201, and the stored token is
        // then cleared.
        PreferencesHolder.getInstance().token = "unknown"
        WebSocketManager.connect()
        waitFor { posted(5201) != null }
        waitFor { PreferencesHolder.getInstance().token.isEmpty() }
        assertFalse(WebSocketManager.isLoggedIn)
    }

    @Test
    fun blackUserPushTakesTheAnchorOffAndPurchasePushIsReported() {
        backend.socket().push(user, """{"event_type":2003,"data":{"uid":"2001"}}""")
        waitFor { posted(9015) != null }
        val block = posted(9015)!!.data as Block
        assertEquals("2001", block.uid)
        assertTrue(block.block)

        // The purchase push must make the app report id 77 to the backend and log a purchase event
        // carrying the value.
        backend.socket().push(user, """{"event_type":5001,"data":{"fb_troas_id":77,"value":9.99}}""")
        waitFor { backend.fbTroas(user) == listOf(77) }
        assertTrue(ShadowLog.getLogsForTag("ThinkingAnalytics").any { it.msg.startsWith("purchase_sev") && "9.99" in it.msg })
    }

    @Test
    fun droppedConnectionReconnectsAndLogoutCloses() {
        // After a server-side drop the manager logs back in by itself; after close, the server
        // must still show no session 200 ms later.
        backend.socket().drop(user)
        waitFor { !WebSocketManager.isLoggedIn }
        waitFor { WebSocketManager.isLoggedIn && backend.socket().isLoggedIn(user) }

        WebSocketManager.close()
        waitFor { !backend.socket().isLoggedIn(user) }
        Thread.sleep(200)
        assertFalse(backend.socket().isLoggedIn(user))
    }
}
