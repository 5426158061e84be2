/*
 * Drives the match tab the way the main screen hosts it, opened from its route inside MatchHost,
 * against the test backend and the recording fakes of OtherModules. Each test starts with a fresh
 * RTC engine and the day box's shown flag cleared. It then reads results from the views, the
 * engine, started intents and the Asked log.
 */
package com.cb.sayhimatchui

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.TextureView
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.match.MatchingPresenter
import com.cb.rtc.RtcManager
import com.google.gson.JsonObject
import com.library.common.dialogmanager.DialogManager
import com.library.common.user.ConfigCenter
import com.net.httpworker.BackendTest
import io.agora.rtc.video.CameraCapturerConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import prefs.PreferencesHolder
import testing.AppHost
import userinfo.DayBoxState
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MatchTabTest : BackendTest() {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var host: ActivityController<MatchHost>
    private lateinit var tab: MatchFragment

    /**
     * Install comes after AppHost.start and before any tab is built, so the tab resolves the
     * fakes.
     */
    @Before
    fun services() {
        AppHost.start()
        OtherModules.install()
        // A new run of the app: a new engine, and the day box not yet shown by itself.
        RtcManager.getInstance().release()
        RtcManager.getInstance().init(app)
        // Cleared by reflection so the tab shows the day box by itself once in every test.
        DayBoxState::class.java.getDeclaredField("isOpened").apply { isAccessible = true }.setBoolean(DayBoxState, false)
    }

    @After
    fun realModules() = OtherModules.uninstall()

    private fun grant() = shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    /** The tab as the main screen gets it: from its route, in a host that implements ActivityController. */
    private fun openTab() {
        host = Robolectric.buildActivity(MatchHost::class.java).setup()
        tab = ARouter.getInstance().build("/match/fragment").navigation() as MatchFragment
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // The tab counts as loaded once its presenter reports left seconds; tests act only after
        // that.
        waitFor { tab.presenter?.getLeftSeconds() != null }
    }

    private fun tapToMatch() {
        // Advances the main looper clock by a second first, so every tap lands at least a second
        // after the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        tab.requireView().performClick()
    }

    @Test
    fun cameraPreviewOpensOnceCameraAndMicrophoneAreGranted() {
        openTab()
        val engine = RtcManager.getInstance().rtcEngine!!
        // Opening the tab asks for the permissions but does not start the preview.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(host.get()).lastRequestedPermission.requestedPermissions[1])
        assertFalse(engine.isPreviewing)

        grant()
        // Grants go to the shadow application first, then the result is delivered by hand with
        // request code 1002 and both results 0, PERMISSION_GRANTED.
        @Suppress("DEPRECATION")
        tab.onRequestPermissionsResult(1002, arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), intArrayOf(0, 0))
        val container = tab.requireView().findViewById<android.widget.FrameLayout>(R.id.flCameraContainer)
        assertTrue(container.getChildAt(0) is TextureView)
        // The view in the container is the engine's own local view.
        assertSame(container.getChildAt(0), engine.localView)
        assertTrue(engine.isPreviewing)
        assertEquals(CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT, engine.cameraCapturerConfiguration.cameraDirection)

        // Pausing stops the preview; resuming restarts it with the container still holding one
        // child, so no second view is added.
        host.pause()
        assertFalse(engine.isPreviewing)
        host.resume()
        assertEquals(1, container.childCount)
        assertTrue(engine.isPreviewing)
    }

    @Test
    fun anEmptyBottomTipListKeepsTheLayoutsTip() {
        // Set before openTab so the tab reads an empty list and keeps the layout's own start tip.
        ConfigCenter.instance.remoteConfig.put("matching_bottom_word", "[]")
        openTab()
        assertEquals(app.getString(R.string.str_match_start_tips), tab.requireView().findViewById<android.widget.TextView>(R.id.tvStartTips).text.toString())
    }

    @Test
    fun genderDialogListsTheServerGendersAndAsksForVipOnlyForAVipChoice() {
        grant()
        openTab()
        // The dialog is opened only after this remote config entry has arrived.
        waitFor { ConfigCenter.instance.remoteConfig.getString("matching_selection_word", "").isNotEmpty() }
        fun choose(position: Int) {
            tab.requireView().findViewById<View>(R.id.llChooseGender).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = host.get().supportFragmentManager.findFragmentByTag("GenderSelectionDialog") as GenderSelectionDialog
            val list = dialog.requireDialog().findViewById<RecyclerView>(R.id.rvGender)
            // A RecyclerView creates no rows until it is laid out, so the list is measured at an
            // exact width of 1080 and laid out to its measured height.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
            list.layout(0, 0, 1080, list.measuredHeight)
            val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<android.widget.TextView>(R.id.tvGender).text.toString() }
            assertEquals(listOf("Female", "Male", "Both"), names)
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            dialog.requireDialog().findViewById<View>(R.id.tvOk).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val gender = tab.requireView().findViewById<android.widget.TextView>(R.id.tvGenderName)

        // Position 2, Both, sends no store request.
        choose(2)
        assertEquals("Both", gender.text.toString())
        assertEquals(listOf<String>(), Asked.calls.filter { it.startsWith("vip") })

        choose(0)
        assertEquals("Female", gender.text.toString())
        // Position 0, Female, is still applied but also asks the store for its VIP dialog, logged
        // as "vip:14".
        assertEquals(listOf("vip:14"), Asked.calls.filter { it.startsWith("vip") })

        // A VIP user (as the server tells the tab) may choose it freely.
        assertTrue(post("v1/ad/look", JsonObject().apply { addProperty("type", "vip") })["success"].asBoolean)
        // A second tab is opened so the VIP state is read after the server changed it.
        openTab()
        waitFor { PreferencesHolder.getInstance().store.getBoolean("user_is_vip", false) }
        choose(0)
        // Asked.calls was never cleared, so a single "vip:14" shows the VIP user's choice made no
        // new store request.
        assertEquals(listOf("vip:14"), Asked.calls.filter { it.startsWith("vip") })
    }

    @Test
    fun aMatchStartsWithACardElseTheServerNamedStoreDialogOpensAndItsCloseMayShowAnAd() {
        grant()
        openTab()
        // Drops the day box's automatic entry, so the size checks below count only store requests.
        Asked.calls.clear()
        tapToMatch()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val searching = shadowOf(app).nextStartedActivity
        assertEquals(MatchSearchingActivity::class.java.name, searching.component!!.className)
        assertEquals("Both", searching.getStringExtra("gender"))

        // The new user's one match card is spent; 20 coins are short of a match.
        assertTrue(post("v1/match/start", JsonObject())["success"].asBoolean)
        tapToMatch()
        waitFor { Asked.calls.isNotEmpty() }
        // Without a card the store is asked for its VIP dialog, logged as "vip:9".
        assertEquals("vip:9", Asked.calls.last())
        // Closing from the store's side makes the presenter decide whether an ad follows; here it
        // does.
        Asked.storeCallbacks.last().closeDialog()
        waitFor { tab.presenter?.isPayDialogShowAd?.value != null }
        assertEquals(true, tab.presenter!!.isPayDialogShowAd.value)

        // A VIP user without coins is offered coins.
        assertTrue(post("v1/ad/look", JsonObject().apply { addProperty("type", "vip") })["success"].asBoolean)
        tapToMatch()
        // The second store request since the clear, this time for coins.
        waitFor { Asked.calls.size == 2 }
        assertEquals("coin:9", Asked.calls.last())
    }

    @Test
    fun theDayBoxShowsItsStateAndOpensTheTreasureBox() {
        grant()
        openTab()
        val status = tab.requireView().findViewById<android.widget.TextView>(R.id.day_box_status_tv)
        assertEquals(app.getString(R.string.receive), status.text.toString())
        // Shown by itself once, then on each tap.
        assertEquals(listOf("box:false:true:0:64800:6"), Asked.calls)
        tab.requireView().findViewById<View>(R.id.day_box_btn).performClick()
        assertEquals("box:true:true:0:64800:6", Asked.calls.last())

        // Acting as the sign module, the refresh callback makes the tab ask its host for the next
        // dialog.
        Asked.dayBoxCallback!!.onRefreshDayBoxConfig()
        assertEquals("nextDialog", Asked.calls.last())
    }
}
