/*
 * Base for the mine screen tests: each test starts the app host, then writes a RecordingStore into
 * ARouter's Warehouse tables, so that a lookup of IStoreService by path or by interface name
 * reaches this instance. Afterwards it puts back whatever those tables held. The helpers drive the
 * main looper (settle, tap) and find dialogs and started activities. Through post they also read
 * or set server state, such as the signed-in user's id or a finished call with an anchor.
 */
package com.cb.sayhimineui

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.cb.router.service.store.IStoreCallback
import com.cb.router.service.store.IStoreService
import com.google.gson.JsonObject
import com.net.httpworker.BackendTest
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import testing.AppHost
import java.time.Duration

/**
 * The mine tests: the app started against the backend stand-in, and a store service in place of the store module
 * (not in this build) that records what the mine screens ask of it.
 */
abstract class MineTestBase : BackendTest() {
    val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * One instance per test object; put registers this same object in the providers table, so a
     * provider lookup returns it rather than making a new one.
     */
    val store = RecordingStore()

    class RecordingStore : IStoreService {
        // Entries in call order, as "coins:<position>" or "insufficient:<code>"; the other dialog
        // requests are not recorded.
        val calls = mutableListOf<String>()
        override fun init(context: Context?) {}
        override fun showCoinChargeDialog(context: Context, position: Int, callback: IStoreCallback?) {
            calls += "coins:$position"
        }
        override fun showPayInsufficientDialog(context: Context, code: String) {
            calls += "insufficient:$code"
        }
        override fun showVipChargeDialog(context: Context, position: Int, callback: IStoreCallback?) {}
        override fun showFirstChargeVipDialog(context: Context, position: Int, callback: IStoreCallback?) {}
        override fun showNewUserDialog(context: Context, position: Int, callback: IStoreCallback?) {}
        override fun showDiamondWillingDialog(context: Context, position: Int, callback: IStoreCallback?) {}
        override fun showVipWillingDialog(context: Context, position: Int, callback: IStoreCallback?) {}
        override fun showInsufficientBalanceDialog(context: Context, openAudio: Boolean, callback: IStoreCallback?) {}
    }

    /**
     * Reads a static map of ARouter's Warehouse by reflection; the unchecked cast lets put and
     * remove work on it whatever its declared types.
     */
    @Suppress("UNCHECKED_CAST")
    private fun warehouse(name: String) = Class.forName("com.alibaba.android.arouter.core.Warehouse")
        .getDeclaredField(name).apply { isAccessible = true }.get(null) as MutableMap<Any, Any>

    /** Each table entry replaced, with the value it had, so that the real store comes back afterwards. */
    private val replaced = mutableListOf<Triple<String, Any, Any?>>()

    private fun put(name: String, key: Any, value: Any) {
        // Map.put returns the previous value or null, and that is what is kept, so removeStore can
        // tell an added entry from an overwritten one.
        replaced += Triple(name, key, warehouse(name).put(key, value))
    }

    @Before
    fun startApp() {
        AppHost.start()
        // A provider route for RecordingStore at /store/service; the same meta goes under the path
        // in routes and under the interface name in providersIndex, and providers holds the ready
        // instance.
        val meta = RouteMeta.build(RouteType.PROVIDER, RecordingStore::class.java, "/store/service", "store", null, -1, Int.MIN_VALUE)
        put("routes", "/store/service", meta)
        put("providersIndex", IStoreService::class.java.name, meta)
        put("providers", RecordingStore::class.java, store)
    }

    @After
    fun removeStore() {
        // Undone newest first, so if one key was replaced twice the oldest value is the one left;
        // a key that had no value before is removed rather than set to null.
        for ((name, key, old) in replaced.asReversed()) if (old == null) warehouse(name).remove(key) else warehouse(name)[key] = old
    }

    /** Like waitFor, with the main looper's clock running (animations, delayed posts). */
    fun settle(condition: () -> Boolean) {
        // Fails after 5 s of wall time; each round sleeps 5 ms for background work, then moves the
        // main looper's clock on by 100 ms, so a 300 ms delay is through after about three rounds.
        val deadline = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "not settled within 5 s" }
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    fun View.tap(id: Int) {
        findViewById<View>(id).performClick()
        // Idles the main looper so whatever the click posted has run before the test goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Null when no fragment has this tag; the cast fails if one exists but is not a
     * DialogFragment.
     */
    fun FragmentActivity.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    fun nextStarted() = shadowOf(app).nextStartedActivity

    /**
     * Reads data.user.id from the server's mine data for the signed-in user.
     */
    fun userId(): Int = post("v1/user/mine", JsonObject())["data"].asJsonObject["user"].asJsonObject["id"].asInt

    /** A call of the signed-in user with this anchor, as the call screen makes it on the server. */
    fun call(anchorId: Int) {
        // A fresh channel name each time from the nanosecond clock, so repeated calls are
        // separate; the start request gets a copy with remote_id added, while the end request
        // sends only the channel name.
        val channel = JsonObject().apply { addProperty("channel_name", "c-${System.nanoTime()}") }
        post("v1/call/channel", channel.deepCopy().apply { addProperty("remote_id", anchorId) })
        post("v1/call/end", channel)
    }
}
