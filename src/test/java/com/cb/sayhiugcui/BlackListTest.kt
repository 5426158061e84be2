/*
 * Drives the blacklist screen and the block tip dialog under Robolectric against the test backend.
 * Users are blocked through the backend before a screen opens, and the server's block check is
 * read back afterwards to see what the app changed. One test registers this class on EventBus to
 * catch the connection status event. Another swaps the call service in ARouter's Warehouse maps
 * for a fake that always reports a call in progress. The @After method restores those maps and
 * unregisters from EventBus.
 */
package com.cb.sayhiugcui

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.cb.router.service.ICallingService
import com.google.gson.JsonObject
import com.net.httpworker.entity.Block
import event.ConnectionStatusEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BlackListTest : UgcTestBase() {
    /**
     * Filled by onEvent only while this test is registered on EventBus, which only the
     * block-confirm test does.
     */
    private val events = mutableListOf<ConnectionStatusEvent>()

    /**
     * Call service whose isCalling always answers true, so the block tip takes its in-call branch;
     * the other two methods do nothing.
     */
    class Calling : ICallingService {
        override fun init(context: Context?) {}
        override fun call(source: String?, anchorId: String?) {}
        override fun isCalling() = true
    }

    @Subscribe
    fun onEvent(event: ConnectionStatusEvent) {
        events += event
    }

    /**
     * Reads a static map of ARouter's Warehouse by reflection. get(null) works because the field
     * is static, and the map is changed in place so the router sees the fakes.
     */
    @Suppress("UNCHECKED_CAST")
    private fun warehouse(name: String) = Class.forName("com.alibaba.android.arouter.core.Warehouse")
        .getDeclaredField(name).apply { isAccessible = true }.get(null) as MutableMap<Any, Any>

    /** The entries the fake call service replaced, put back afterwards (the real call module's among them). */
    private val replaced = mutableListOf<Triple<String, Any, Any?>>()

    private fun fake(name: String, key: Any, value: Any) {
        // Map.put hands back the previous value, or null when the key was absent, and that is what
        // removeCalling needs to undo the change.
        replaced += Triple(name, key, warehouse(name).put(key, value))
    }

    @After
    fun removeCalling() {
        // Undone newest first, so if one key were faked twice its earliest value is the one left
        // in place; a null old value means the key was new and is removed.
        for ((name, key, old) in replaced.asReversed()) if (old == null) warehouse(name).remove(key) else warehouse(name)[key] = old
        // Only the block-confirm test registers, hence the check.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    private fun block(id: Int) = post("v1/user/block", JsonObject().apply { addProperty("block_id", id) })

    /**
     * Asks the server whether the signed-in user has blocked this id, reading data.block from the
     * reply.
     */
    private fun blocked(id: Int) =
        post("v1/user/block/check", JsonObject().apply { addProperty("block_id", id) })["data"].asJsonObject["block"].asBoolean

    /**
     * Reads the name of each row currently laid out, in screen order; rows not attached as
     * children are not seen.
     */
    private fun names(list: RecyclerView) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString()
    }

    @Test
    fun blacklistListsByPageAndRemoveUnblocksAndDropsTheRow() {
        // Four blocked users: the first page shows three rows and loadMore brings the fourth.
        listOf(101, 103, 104, 105).forEach { block(it) }
        val activity = Robolectric.buildActivity(BlackListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { list.adapter!!.itemCount == 3 }
        assertEquals(listOf("Mia", "Aisha", "Grace"), names(list))
        activity.presenter!!.loadMore()
        waitFor { list.adapter!!.itemCount == 4 }

        // Removes the second row. The asserts below show it belongs to user 103: the later rows
        // move up, and the server unblocks that id while 101 stays blocked.
        list.getChildAt(1).findViewById<android.view.View>(R.id.remove_btn).performClick()
        idle()
        assertEquals(activity.getString(R.string.remove_blacklist_success), toast())
        assertEquals(listOf("Mia", "Grace", "Sofia"), names(list))
        waitFor { !blocked(103) }
        assertTrue(blocked(101))
    }

    @Test
    fun failedLoadMoreAsksForTheSamePageAgain() {
        listOf(101, 103, 104, 105).forEach { block(it) }
        val activity = Robolectric.buildActivity(BlackListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { list.adapter!!.itemCount == 3 }
        var answers = 0
        // observeForever delivers the value already held at once, so the first answer is the
        // loaded page and the second is the reply to the failing loadMore.
        activity.presenter!!.blackListData.observeForever { answers++ }
        val token = prefs.PreferencesHolder.getInstance().token
        // An unknown token makes the next page request fail; the count staying at three shows
        // nothing was appended.
        prefs.PreferencesHolder.getInstance().token = "expired"
        activity.presenter!!.loadMore()
        waitFor { answers == 2 }
        assertEquals(3, list.adapter!!.itemCount)
        prefs.PreferencesHolder.getInstance().token = token
        // With the token back, the next loadMore fetches the fourth row, so the failed page was
        // not counted as loaded.
        activity.presenter!!.loadMore()
        waitFor { list.adapter!!.itemCount == 4 }
    }

    @Test
    fun blockTipConfirmBlocksPostsTheEventAndCloses() {
        EventBus.getDefault().register(this)
        val activity = Robolectric.buildActivity(BlackListActivity::class.java).setup().get()
        BlockTipDialog().showBlockDialog(activity, "102")
        idle()
        val dialog = activity.dialog(BlockTipDialog::class.java)!!
        val text = dialog.requireView().findViewById<TextView>(R.id.content_tv).text.toString()
        // Outside a call the tip shows the first text, formatted with the literal SETTING.
        assertEquals(activity.getString(R.string.blacklist_tip_1, "SETTING"), text)

        dialog.requireView().tap(R.id.tv_confirm)
        assertNull(activity.dialog(BlockTipDialog::class.java))
        assertEquals(activity.getString(R.string.add_blacklist_success), toast())
        waitFor { events.isNotEmpty() }
        // The confirm posts state 9015 carrying a Block for the chosen id with block set to true.
        assertEquals(9015, events[0].state)
        assertEquals("102", (events[0].data as Block).uid)
        assertTrue((events[0].data as Block).block)
        assertTrue(blocked(102))
    }

    @Test
    fun blockTipDuringACallShowsTheCallTextAndCancelCloses() {
        // The same RouteMeta goes into the routes and providersIndex maps, and a ready Calling
        // into providers, so the router hands out the fake for the call service.
        val meta = RouteMeta.build(RouteType.PROVIDER, Calling::class.java, "/call/service", "call", null, -1, Int.MIN_VALUE)
        fake("routes", "/call/service", meta)
        fake("providersIndex", ICallingService::class.java.name, meta)
        fake("providers", Calling::class.java, Calling())
        val activity = Robolectric.buildActivity(BlackListActivity::class.java).setup().get()
        BlockTipDialog().showBlockDialog(activity, "102")
        idle()
        val dialog = activity.dialog(BlockTipDialog::class.java)!!
        assertEquals(activity.getString(R.string.blacklist_tip_2),
            dialog.requireView().findViewById<TextView>(R.id.content_tv).text.toString())

        // Cancel only closes: the server still reports 102 as not blocked.
        dialog.requireView().tap(R.id.tv_cancel)
        assertNull(activity.dialog(BlockTipDialog::class.java))
        assertFalse(blocked(102))
    }
}
