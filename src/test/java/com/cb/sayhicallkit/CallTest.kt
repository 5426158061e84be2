/*
 * Runs the call kit end to end against the test backend. It covers calls started through
 * CallingServiceProvider or by push, the CallActivity the manager opens, and the anchor joining
 * from a second RtcEngine. It also covers per-minute charging, in-call buttons, gifts, programs,
 * and the dialogs shown when coins run out. openedCallScreen builds each screen from the intent
 * the application shadow captured, balances are read back with post, and timers run on a
 * TestScheduler moved by advance. @After hangs up, empties the anchor channels and restores router
 * tables so tests stay independent.
 */
package com.cb.sayhicallkit

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cb.rtc.RtcManager
import com.cb.router.provider.CallingServiceProvider
import com.cb.sayhibaseres.AppAlertDialog
import com.cb.sayhicallkit.ui.CallActivity
import com.cb.sayhicallkit.ui.VideoFinishActivity
import com.cb.sayhigiftkit.GiftDialog
import com.cb.sayhi.PushMessagingService
import com.cb.sayhimatchui.MatchHistoryActivity
import com.cb.sayhiprogramkit.ProgramDialog
import com.cb.sayhiprogramkit.UnlockProDialog
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import com.library.common.base.BaseNewDialog
import com.net.httpworker.BackendTest
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import prefs.PreferencesHolder
import testing.AppHost
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CallTest : BackendTest() {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * One manager shared by all tests, which is why each test ends by hanging it up.
     */
    private val manager = CommonCallManager.getInstance()
    private val scheduler = TestScheduler()
    private val anchorEngines = mutableListOf<RtcEngine>()
    /**
     * Router table entries a test has changed: the table name, the key, and the value that was
     * there before, or null when there was none.
     */
    private val replaced = mutableListOf<Triple<String, Any, Any?>>()

    /**
     * Reads a static map of the router's Warehouse class by reflection, so a test can drop or swap
     * an entry such as a cached provider. The cast takes the field to be a mutable map.
     */
    @Suppress("UNCHECKED_CAST")
    private fun table(name: String) = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField(name)
        .apply { isAccessible = true }.get(null) as MutableMap<Any, Any>

    @Before
    fun start() {
        AppHost.start()
        // Set before any test code runs, so timers created while a call starts already use the
        // test clock.
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
    }

    @After
    fun noCall() {
        // A call left open would make isCalling true at the start of the next test.
        manager.hangUp("test over", false)
        anchorEngines.forEach { it.leaveChannel() }
        // Undone newest first, so if one key was changed twice the value from before the first
        // change is the one left in place. A null old value means the key was absent, and it is
        // removed again.
        for ((name, key, old) in replaced.asReversed()) if (old == null) table(name).remove(key) else table(name)[key] = old
        RxJavaPlugins.reset()
    }

    /**
     * Balance as the backend reports it. The tests trace charges through it: 20 while ringing, 10
     * once connected, 0 after one more minute.
     */
    private fun diamonds() = post("v1/user/account", JsonObject())["data"].asJsonObject["diamonds"].asInt

    /**
     * The backend's id for the test user, used to look up orders, messages and the push token.
     */
    private fun myId() = post("v1/user/mine", JsonObject())["data"].asJsonObject["user"].asJsonObject["id"].asInt

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Moves the test clock, then idles the main looper so whatever the timers posted there also
     * runs.
     */
    private fun advance(seconds: Long) {
        scheduler.advanceTimeBy(seconds, TimeUnit.SECONDS)
        idle()
    }

    /** The screen the manager opened, as Android would create it. */
    private fun openedCallScreen(): CallActivity {
        // peek does not consume the intent; nextStartedActivity then takes it, so the next check
        // starts clean.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CallActivity::class.java.name, intent.component!!.className)
        // Building from the captured intent gives the screen the extras the manager put in it.
        return Robolectric.buildActivity(CallActivity::class.java, intent).setup().get()
    }

    /** The anchor joins the call's channel from an engine of its own. */
    private fun anchorJoins(uid: Int) {
        // The handler ignores every event; only the join matters, on the channel name the manager
        // holds for the current call.
        val engine = RtcEngine.create(app, "anchor", object : IRtcEngineEventHandler() {})
        anchorEngines += engine
        engine.joinChannel(null, manager.getChannelName(), "", uid)
        idle()
    }

    /**
     * Starts a call to anchorId from the double_list_page source, brings the anchor in, and waits
     * for the first charge (20 to 10). Callers get a connected screen with 10 coins left.
     */
    private fun connectedCall(anchorId: Int = 101): CallActivity {
        CallingServiceProvider.call("double_list_page", anchorId.toString())
        val screen = openedCallScreen()
        anchorJoins(anchorId)
        waitFor { diamonds() == 10 }
        return screen
    }

    /**
     * Measures and lays out the list at an exact 1080×1920, so its view holders exist without a
     * window. findViewHolderForAdapterPosition returns null for a row that was not laid out, so
     * only rows that fit may be asked for.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun RecyclerView.clickRow(position: Int) = row(position).performClick()

    /**
     * Each push builds and creates its own service instance.
     */
    private fun pushService() = Robolectric.buildService(PushMessagingService::class.java).create().get()

    /** FCM delivers a push with this data to the app's messaging service. */
    private fun push(vararg data: Pair<String, String>) {
        pushService().onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (key, value) -> putString(key, value) } }))
        idle()
    }

    /**
     * Looks up a dialog fragment by tag and gives null when none is attached, which the tests use
     * to prove a dialog has closed or never opened.
     */
    private fun androidx.fragment.app.FragmentActivity.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag) as BaseNewDialog?

    @Test
    fun aCallRingsConnectsWhenTheAnchorJoinsIsChargedPerMinuteAndEndsOnTheFinishPage() {
        assertFalse(CallingServiceProvider.isCalling())
        CallingServiceProvider.call("double_list_page", "101")
        val screen = openedCallScreen()
        assertTrue(CallingServiceProvider.isCalling())
        assertEquals(app.getString(R.string.calling), screen.findViewById<TextView>(R.id.tvCallState).text.toString())
        waitFor { screen.findViewById<TextView>(R.id.tvName).text.toString() == "Mia" }
        // Nothing is charged while the call rings: the balance is still the starting 20.
        assertEquals(20, diamonds())

        // The anchor joining is what connects the call: the state turns to connected, a remote
        // view for uid 101 appears, and the first 10 coins are charged.
        anchorJoins(101)
        assertEquals(app.getString(R.string.call_connected), screen.findViewById<TextView>(R.id.tvCallState).text.toString())
        assertTrue(RtcManager.getInstance().rtcEngine!!.getRemoteView(101) != null)
        waitFor { diamonds() == 10 }
        // One minute of test time makes the timer read 01:00 and takes a second 10 coins, leaving
        // 0.
        advance(60)
        assertEquals("01:00", screen.findViewById<TextView>(R.id.tvTime).text.toString())
        waitFor { diamonds() == 0 }

        // Cancel in the hang-up dialog leaves the call on; only confirm ends it.
        hangUp(screen, confirm = false)
        assertTrue(CallingServiceProvider.isCalling())
        hangUp(screen, confirm = true)
        assertTrue(screen.isFinishing)
        assertFalse(CallingServiceProvider.isCalling())
        val finish = shadowOf(app).nextStartedActivity
        assertEquals(VideoFinishActivity::class.java.name, finish.component!!.className)
        // The finish page gets the call length in seconds through the DURATION extra: 60 here,
        // shown as 01:00.
        assertEquals(60L, finish.getLongExtra(VideoFinishActivity.DURATION, 0))
        waitFor { post("v1/user/call-records", JsonObject().apply { addProperty("page", 1) })["data"].asJsonObject["records"].asJsonArray.size() == 1 }
        // The record carries the 20 coins the call cost: 10 when it connected and 10 after its
        // minute.
        assertEquals(20, post("v1/user/call-records", JsonObject().apply { addProperty("page", 1) })["data"].asJsonObject["records"]
            .asJsonArray[0].asJsonObject["diamonds"].asInt)
        val page = Robolectric.buildActivity(VideoFinishActivity::class.java, finish).setup().get()
        assertEquals(app.getString(R.string.video_finish_duration, "01:00"), page.findViewById<TextView>(R.id.tvDuration).text.toString())
    }

    /** The hang-up button asks first; its dialog's confirm or cancel answers. */
    private fun hangUp(screen: CallActivity, confirm: Boolean) {
        screen.findViewById<View>(R.id.ivHangUp).performClick()
        idle()
        // The dialog is found by its fragment tag and checked by its message before a button is
        // pressed, so a different dialog under that tag fails here.
        val dialog = screen.supportFragmentManager.findFragmentByTag("AppAlertDialog") as AppAlertDialog
        assertEquals(app.getString(R.string.hang_up_tip), dialog.requireView().findViewById<TextView>(R.id.tv_message).text.toString())
        dialog.requireView().findViewById<View>(if (confirm) R.id.tv_confirm else R.id.tv_cancel).performClick()
        idle()
    }

    /**
     * The call screen's message list as one string, with entries separated by newlines.
     */
    private fun messages(screen: CallActivity) = screen.findViewById<TextView>(R.id.tvMessages).text.toString()

    @Test
    fun theCameraAndMicButtonsSwitchThemOffAndOnAndThePeerHearsOfTheCamera() {
        val screen = connectedCall()
        val engine = RtcManager.getInstance().rtcEngine!!
        screen.findViewById<View>(R.id.ivCamera).performClick()
        idle()
        assertTrue(engine.isLocalVideoMuted)
        screen.findViewById<View>(R.id.ivCamera).performClick()
        idle()
        assertFalse(engine.isLocalVideoMuted)
        // The notes go to the anchor; the user's own list does not show them.
        assertEquals(listOf(app.getString(R.string.user_close_camera), app.getString(R.string.user_open_camera)),
            com.cb.rtm.im.db.IMMessageDbManager.query(myId().toString(), "101").map { it.summary() }.takeLast(2))
        assertEquals("", messages(screen))

        screen.findViewById<View>(R.id.flMike).performClick()
        // The mic toggles take effect without idling the looper, unlike the camera ones above.
        assertTrue(engine.isLocalAudioMuted)
        screen.findViewById<View>(R.id.flMike).performClick()
        assertFalse(engine.isLocalAudioMuted)
    }

    @Test
    fun aTypedTextIsSentToTheAnchorAndAnEmptyOneIsNot() {
        val screen = connectedCall()
        val input = screen.findViewById<android.widget.EditText>(R.id.etMessageInput)
        // Send with an empty input adds nothing; a non-empty send shows the text and clears the
        // input.
        screen.findViewById<View>(R.id.tvSend).performClick()
        idle()
        assertEquals("", messages(screen))
        input.setText("Hello there")
        screen.findViewById<View>(R.id.tvSend).performClick()
        idle()
        assertEquals("Hello there", messages(screen))
        assertEquals("", input.text.toString())
    }

    @Test
    fun aLikeIsSentAndItsNoteHidesAgain() {
        val screen = connectedCall()
        screen.findViewById<View>(R.id.flLike).performClick()
        val note = screen.findViewById<View>(R.id.sendLikeLayout)
        assertEquals(View.VISIBLE, note.visibility)
        assertEquals(app.getString(R.string.send_you_like), screen.findViewById<TextView>(R.id.sendLikeLottieTv).text.toString())
        // The like is recorded on the anchor's side: its like count on the backend reaches 1.
        waitFor { post("v1/anchor/info", JsonObject().apply { addProperty("be_like", 101) })["data"].asJsonObject["likes"].asInt == 1 }
        // After 3.5 seconds of looper time the note is hidden again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3500))
        assertEquals(View.GONE, note.visibility)
    }

    @Test
    fun theReportAndProgramButtonsOpenTheirDialogsAndAnOrderedProgramShowsItsBanner() {
        // A program service of its own, so that its guide comes once in this test.
        val programService = com.cb.sayhiprogramkit.ProgramServiceImpl::class.java
        // The cached service is removed from the providers table and its old value is recorded. A
        // new instance is built for this test, and the old one goes back in @After.
        replaced += Triple("providers", programService, table("providers").remove(programService))
        val screen = connectedCall()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.cslUnlockProLayout).visibility)
        screen.findViewById<View>(R.id.ivReport).performClick()
        idle()
        assertTrue(screen.supportFragmentManager.findFragmentByTag("ReportDialog") != null)

        screen.findViewById<View>(R.id.cslProgramLayout).performClick()
        idle()
        // The program button sets the screen's pay source before the guide opens.
        assertEquals("video_order_programme", screen.paySource)
        assertTrue(screen.dialog("ProgramGuideDialog")!!.isShowing)
        assertNull(screen.dialog("ProgramDialog"))
        // After 3 seconds the guide closes and the program dialog takes its place.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3000))
        assertNull(screen.dialog("ProgramGuideDialog"))
        val programs = screen.supportFragmentManager.findFragmentByTag("ProgramDialog") as ProgramDialog
        waitFor { programs.adapter.itemCount == 2 }
        // Row 0 is the first program. Confirming the unlock orders program 1, names it in the
        // banner, and swaps the program button for the banner, which hides again after another 3
        // seconds.
        programs.requireView().findViewById<RecyclerView>(R.id.rvPrograms).clickRow(0)
        idle()
        (screen.supportFragmentManager.findFragmentByTag("UnlockProDialog") as UnlockProDialog).requireView()
            .findViewById<View>(R.id.tvAction).performClick()
        waitFor { screen.findViewById<TextView>(R.id.tvProgramUnlockName).text.toString() == "Sing a song" }
        assertEquals(listOf(1), backend.programOrders(myId()))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cslUnlockProLayout).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.cslProgramLayout).visibility)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3000))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.cslUnlockProLayout).visibility)
    }

    @Test
    fun aMissingBalanceShowsTheStoreDialogTheServerNamesOnTheScreenTheUserIsOn() {
        // A match (with the new user's match card) puts 101 in the match history.
        assertTrue(post("v1/match/start", JsonObject().apply { addProperty("gender", "female") })["success"].asBoolean)
        // An anchor's channel for the user, called later.
        post("v1/call/channel", JsonObject().apply { addProperty("channel_name", "incoming_2") })
        // The call connects with 10 coins left.
        connectedCall()
        // The coins of the next minute go on a gift; the call ends and the finish page shows the store dialog.
        assertTrue(post("v1/gift/send", JsonObject().apply { addProperty("anchor_id", 101); addProperty("gift_id", 2); addProperty("num", 1) })["success"].asBoolean)
        // The one-minute charge finds no coins left; the call ends on its own, so the test waits
        // for it rather than asserting at once.
        advance(60)
        waitFor { !CallingServiceProvider.isCalling() }
        val finish = Robolectric.buildActivity(VideoFinishActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(finish.dialog("InsufficientBalanceDialog")!!.isShowing)

        // Without the coins for a minute, the match history's call button gets the VIP dialog the server names.
        shadowOf(app).clearNextStartedActivities()
        val history = Robolectric.buildActivity(MatchHistoryActivity::class.java).setup().get()
        val list = history.findViewById<RecyclerView>(com.cb.sayhimatchui.R.id.recyclerView)
        // The one match from the setup above is the only history row.
        waitFor { list.adapter?.itemCount == 1 }
        list.row(0).findViewById<View>(com.cb.sayhimatchui.R.id.iv_video_call).performClick()
        waitFor { history.dialog("VipChargeDialog") != null }
        assertTrue(history.dialog("VipChargeDialog")!!.isShowing)
        assertFalse(CallingServiceProvider.isCalling())
        assertNull(shadowOf(app).peekNextStartedActivity())

        // An anchor's call accepted without the coins ends, and the history beneath it shows the store dialog.
        PreferencesHolder.getInstance().userId = myId().toString()
        // Camera and mic are granted first, so accepting is not held back by the permission check
        // and only the missing coins end the call.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
        push("caller" to "103", "channel" to "incoming_2", "source" to "anchor_call")
        val screen = openedCallScreen()
        screen.findViewById<View>(R.id.ivAccept).performClick()
        // The dialog appears on the history page, the activity beneath the call screen.
        waitFor { history.dialog("InsufficientBalanceDialog") != null }
        assertTrue(screen.isFinishing)
        assertFalse(CallingServiceProvider.isCalling())
    }

    @Test
    fun aStrategyCallPushRingsWithItsNotificationPlaysTheAnchorsVideoAndPostsItsMessages() {
        push("caller" to "102", "source" to CommonCallManager.STRATEGY_CALL)
        val screen = openedCallScreen()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // Ringing shows exactly one notification, with the receive_call text.
        assertEquals(1, notifications.size)
        assertEquals(app.getString(R.string.receive_call), shadowOf(notifications[0]).contentText.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ivAccept).visibility)

        // A repeated strategy call from the same anchor is refused while this one is on.
        push("caller" to "102", "source" to CommonCallManager.STRATEGY_CALL)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.not_call), ShadowToast.getTextOfLatestToast())

        // Accepting plays the anchor's video from a path built from caller id 102 and removes the
        // ringing notification.
        screen.findViewById<View>(R.id.ivAccept).performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.videoPlayer).visibility)
        assertTrue(screen.holder.binding!!.videoPlayer.url!!.endsWith("/static/video/102.mp4"))
        assertTrue(shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.isEmpty())
        waitFor { diamonds() == 10 }
        val messages = screen.findViewById<TextView>(R.id.tvMessages)
        // Messages are timed from accept: none after 1 second, the first at 2 seconds, the second
        // by 5 (2 + 3).
        advance(1)
        assertEquals("", messages.text.toString())
        advance(1)
        assertEquals("Hi, can you see me?", messages.text.toString())
        advance(3)
        assertEquals("Hi, can you see me?\nSay something!", messages.text.toString())
    }

    @Test
    fun aCallPushShowsItsNotificationTheRepeatedPairIsRefusedAndAcceptConnectsIt() {
        PreferencesHolder.getInstance().userId = myId().toString()
        // The anchor's side has the channel for the user.
        post("v1/call/channel", JsonObject().apply { addProperty("channel_name", "incoming_1") })
        val call = arrayOf("caller" to "103", "channel" to "incoming_1", "source" to "anchor_call")
        push(*call)
        val screen = openedCallScreen()
        // Cleared so the repeated push below can be shown to start nothing.
        shadowOf(app).clearNextStartedActivities()
        assertEquals(app.getString(R.string.receive_call), screen.findViewById<TextView>(R.id.tvCallState).text.toString())
        assertEquals(1, shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.size)

        // The same caller and channel, pushed while that call still rings, is refused with the
        // not_answer toast.
        push(*call)
        assertEquals(app.getString(R.string.not_answer), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).peekNextStartedActivity())

        // Without the camera and mic (asked for when the screen opened) the call is not taken; the buttons come back.
        assertEquals(listOf(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO),
            shadowOf(screen).lastRequestedPermission.requestedPermissions.toList())
        // Without the permissions, accept leaves its button enabled and the engine in no channel,
        // so the user can press again.
        screen.findViewById<View>(R.id.ivAccept).performClick()
        assertTrue(screen.findViewById<View>(R.id.ivAccept).isEnabled)
        assertNull(RtcManager.getInstance().rtcEngine?.channel)
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
        screen.findViewById<View>(R.id.ivAccept).performClick()
        // Once the permissions are granted, accepting sets the pay source and the engine joins the
        // pushed channel. The anchor then joins, which connects the call.
        assertEquals("accept_call", screen.paySource)
        waitFor { RtcManager.getInstance().rtcEngine?.channel == "incoming_1" }
        anchorJoins(103)
        assertEquals(app.getString(R.string.call_connected), screen.findViewById<TextView>(R.id.tvCallState).text.toString())
    }

    @Test
    fun aNewPushTokenReachesTheBackend() {
        // The service hands the new token to the backend, where it is stored against the test
        // user's id.
        pushService().onNewToken("device-2")
        waitFor { backend.pushToken(myId()) == "device-2" }
    }

    @Test
    fun aGiftFromTheCallsDrawerIsChargedAndLogged() {
        val screen = connectedCall()
        screen.findViewById<View>(R.id.ivGift).performClick()
        idle()
        val gifts = screen.supportFragmentManager.findFragmentByTag("GiftDialog") as GiftDialog
        // The send button, pressed with no row tapped, sends Rose, priced at 5, so the balance
        // goes from 10 to 5.
        waitFor { gifts.adapter.itemCount == 3 }
        // The log is cleared right before sending, so single finds just this send_gift event.
        ShadowLog.clear()
        gifts.requireView().findViewById<View>(R.id.tvSendGift).performClick()
        waitFor { diamonds() == 5 }
        waitFor { screen.findViewById<TextView>(R.id.tvGiftTip).text.isNotEmpty() }
        assertEquals(app.getString(R.string.gift_sent, "Rose", 1), screen.findViewById<TextView>(R.id.tvGiftTip).text.toString())
        // The event is logged as its name, a space, then its parameters as a JSON object.
        val event = ShadowLog.getLogsForTag("ThinkingAnalytics").single { it.msg.startsWith("send_gift ") }.msg
        val params = com.google.gson.JsonParser.parseString(event.removePrefix("send_gift ")).asJsonObject
        assertEquals("101", params["anchor_id"].asString)
        assertEquals("1", params["gift_id"].asString)
        assertEquals("Rose", params["gift_name"].asString)
        assertEquals("customer_send_gift", params["gift_source"].asString)
        assertEquals(1, params["item_num"].asInt)
        assertEquals(5, params["gift_price"].asInt)

    }

    @Test
    fun theProgramDialogListsTheAnchorsProgramsAndUnlockingOneOrdersIt() {
        // The finish page serves only as a fragment host and is built without a call intent.
        val host = Robolectric.buildActivity(VideoFinishActivity::class.java).setup().get()
        com.cb.router.provider.ProgramProvider.showProgramDialog(host, "101", null, true, null)
        idle()
        val programs = host.supportFragmentManager.findFragmentByTag("ProgramDialog") as ProgramDialog
        waitFor { programs.adapter.itemCount == 2 }
        // Row 1 is Dance at 12 coins; unlocking it orders program 2 and takes the balance from 20
        // to 8.
        programs.requireView().findViewById<RecyclerView>(R.id.rvPrograms).clickRow(1)
        idle()
        val unlock = host.supportFragmentManager.findFragmentByTag("UnlockProDialog") as UnlockProDialog
        assertEquals(app.getString(R.string.program_unlock, "Dance", 12), unlock.requireView().findViewById<TextView>(R.id.tvTip).text.toString())
        unlock.requireView().findViewById<View>(R.id.tvAction).performClick()
        waitFor { backend.programOrders(myId()) == listOf(2) }
        assertEquals(8, diamonds())
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.program_ordered, "Dance") }
    }

    @Test
    fun aFailedChannelRequestStartsNoCallAndSaysSo() {
        // An invalid token makes the channel request fail before any screen opens.
        PreferencesHolder.getInstance().token = "expired"
        CallingServiceProvider.call("box_call", "101")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        // call_failed formatted with an empty string gives its fixed prefix, so the check passes
        // whatever error text follows.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.call_failed, "")))
        assertFalse(CallingServiceProvider.isCalling())
        assertNull(shadowOf(app).peekNextStartedActivity())
    }
}
