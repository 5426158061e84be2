/*
 * Drives the sign module's day box through SignServiceProvider against the backend, both as a
 * TreasureBoxDialog fragment in an activity and as a DayBoxDialog view put into a container. The
 * tests step the main looper's clock to run the countdown, then tap the box's button and close.
 * They check the box state, its text, the callback's refresh count and what the server then
 * reports. setUp makes each test start with no treasure box held by the service and no day box
 * shown.
 */
package com.cb.sayhisignui

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cb.router.provider.SignServiceProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.service.sign.IDayBoxCallback
import com.cb.router.service.sign.ISignService
import com.cb.sayhisignui.serviceImpl.SignServiceImpl
import com.google.gson.JsonObject
import com.net.httpworker.BackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppHost
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DayBoxTest : BackendTest() {
    private lateinit var activity: AppCompatActivity
    /**
     * Counts onRefreshDayBoxConfig calls, which the box makes when its countdown ends and after a
     * receive, whether the server took or refused it.
     */
    private var refreshes = 0
    private val callback = object : IDayBoxCallback {
        override fun onRefreshDayBoxConfig() {
            refreshes++
        }
    }
    /**
     * Prize names handed to the box; a received prize must be one of them, and the container box
     * shows them joined with a middle dot.
     */
    private val turntable = listOf("5 coins", "10 coins", "20 coins", "50 coins", "Free call", "Thanks")

    @Before
    fun setUp() {
        // The cast below assumes the service ARouter returns is SignServiceImpl; nulling its
        // treasureBoxDialog and dismissing the day box clear what an earlier test may have left.
        AppHost.start()
        (ARouter.getInstance().navigation(ISignService::class.java) as SignServiceImpl).treasureBoxDialog = null
        SignServiceProvider.dismissDayBoxDialog()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    /**
     * Moves the main looper's clock on by this many ms and runs what came due; idleFor(0) runs
     * only what is already due.
     */
    private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun treasureBoxCountsDownThenIsReceivedAndCloses() {
        // A 2 s countdown and a 64800 s period; the fragment is added only after a delay, which is
        // why it is absent at 200 ms and present at 300 ms.
        SignServiceProvider.showTreasureBoxDialog(activity, true, false, 2, 64800, turntable, callback)
        idleFor(200)
        assertNull(activity.supportFragmentManager.findFragmentByTag("TreasureBoxDialog"))
        idleFor(100)
        val dialog = activity.supportFragmentManager.findFragmentByTag("TreasureBoxDialog") as TreasureBoxDialog
        val box = dialog.requireView().findViewById<DayBoxDialog>(R.id.day_box)
        // The countdown shows as hh:mm:ss, and the button stays disabled until it reaches zero.
        assertEquals("00:00:02", box.text(R.id.day_box_state_tv))
        assertFalse(box.findViewById<View>(R.id.day_box_btn).isEnabled)

        idleFor(1000)
        assertEquals("00:00:01", box.text(R.id.day_box_state_tv))
        // RxJava times the next tick by the wall clock, which stands nearly still here.
        idleFor(2000)
        // After the last second the text switches to the open label and the callback has been
        // asked once to refresh.
        assertEquals(activity.getString(R.string.day_box_open), box.text(R.id.day_box_state_tv))
        assertEquals(1, refreshes)
        box.findViewById<View>(R.id.day_box_btn).performClick()
        // boxState 2 is the received state; the state text then names the prize won.
        waitFor { DayBoxDialog.boxState == 2 }
        assertTrue(box.text(R.id.day_box_state_tv).removePrefix("You got: ") in turntable)
        assertEquals(2, refreshes)
        // Received: the box is closed for a whole period again.
        assertTrue(post("v1/user/day-box", JsonObject())["data"].asJsonObject["next_seconds"].asInt > 64000)
        // A second receive in the same period is refused by the server.
        assertFalse(post("v1/user/day-box/receive", JsonObject())["success"].asBoolean)

        // Kept before closing, since the close is what disposes of the countdown.
        val countdown = box.disposable!!
        box.findViewById<View>(R.id.day_box_close).performClick()
        idleFor(0)
        assertTrue(countdown.isDisposed)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun aRefusedReceiveAsksForTheConfigAgain() {
        // Receives first on the server, so the box opened below with a zero countdown is refused
        // when tapped.
        post("v1/user/day-box/receive", JsonObject())
        SignServiceProvider.showTreasureBoxDialog(activity, true, true, 0, 64800, turntable, callback)
        idleFor(300)
        val dialog = activity.supportFragmentManager.findFragmentByTag("TreasureBoxDialog") as TreasureBoxDialog
        val button = dialog.requireView().findViewById<View>(R.id.day_box_btn)
        button.performClick()
        waitFor { refreshes == 1 }
        // After a refusal the box asks for the config again, stays in state 1 and keeps its button
        // enabled for another try.
        assertTrue(button.isEnabled)
        assertEquals(1, DayBoxDialog.boxState)
    }

    @Test
    fun dayBoxInAContainerIsShownThereUntilDismissed() {
        val container = FrameLayout(activity)
        // Given a container, the box is added there as its first child instead of as a dialog.
        SignServiceProvider.showDayBoxDialog(container, false, 5, 64800, turntable, callback)
        val box = container.getChildAt(0) as DayBoxDialog
        assertEquals("00:00:05", box.text(R.id.day_box_state_tv))
        assertEquals(turntable.joinToString("  ·  "), box.text(R.id.day_box_turntable_tv))

        // Dismissing removes the view and disposes of its countdown.
        SignServiceProvider.dismissDayBoxDialog()
        assertEquals(0, container.childCount)
        assertTrue(box.disposable!!.isDisposed)
    }

    @Test
    fun anOfferedAnchorIsCalledAndTheBoxCloses() {
        val container = FrameLayout(activity)
        activity.setContentView(container)
        // Zero countdown, so the button can be tapped at once; the first tap receives, and the box
        // then fills its anchor list from the server.
        SignServiceProvider.showDayBoxDialog(container, true, 0, 64800, turntable, callback)
        val box = container.getChildAt(0) as DayBoxDialog
        box.findViewById<View>(R.id.day_box_btn).performClick()
        val anchors = box.findViewById<RecyclerView>(R.id.day_box_anchors)
        waitFor { anchors.adapter!!.itemCount > 0 }
        assertEquals(3, anchors.adapter!!.itemCount)
        // Measured and laid out by hand so the RecyclerView binds view holders; without it
        // findViewHolderForAdapterPosition returns null.
        anchors.measure(0, 0); anchors.layout(0, 0, 1000, 200)
        anchors.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Selecting an anchor keeps the box open; the next button tap closes it and starts a call
        // with that anchor, which is hung up so no call remains after the test.
        assertEquals(101, (anchors.adapter as DayBoxAnchorAdapter).selectAnchor!!.id)
        assertEquals(1, container.childCount)
        box.findViewById<View>(R.id.day_box_btn).performClick()
        assertEquals(0, container.childCount)
        waitFor { com.cb.sayhicallkit.CommonCallManager.getInstance().getAnchorId() == "101" }
        com.cb.sayhicallkit.CommonCallManager.getInstance().hangUp("test over", false)
    }

    @Test
    fun theBoxsCloseAndConfirmReachItsListenerAndCloseIt() {
        val heard = mutableListOf<String>()
        val listener = object : DayBoxDialog.DayBoxListener {
            override fun onClose() { heard += "close" }
            override fun onRefresh() {}
            override fun onRefreshRetry() {}
            override fun onConfirm() { heard += "confirm" }
        }
        val container = FrameLayout(activity)
        SignServiceProvider.showDayBoxDialog(container, true, 0, 64800, turntable, callback)
        var box = container.getChildAt(0) as DayBoxDialog
        // Set after showing, so this listener hears the close.
        box.listener = listener
        box.findViewById<View>(R.id.day_box_close).performClick()
        assertEquals(listOf("close"), heard)
        assertEquals(0, container.childCount)

        SignServiceProvider.showDayBoxDialog(container, true, 0, 64800, turntable, callback)
        box = container.getChildAt(0) as DayBoxDialog
        box.findViewById<View>(R.id.day_box_btn).performClick()
        waitFor { DayBoxDialog.boxState == 2 }
        // Set only after the receive, so the button's second tap reports confirm, followed by a
        // close that removes the box.
        box.listener = listener
        box.findViewById<View>(R.id.day_box_btn).performClick()
        assertEquals(listOf("close", "confirm", "close"), heard)
        assertEquals(0, container.childCount)
    }
}
