/*
 * Exercises the constellation match page as the match tab gets it from its route, hosted in
 * MatchHost, with OtherModules installed before each test and removed after it. openPage waits
 * until the presenter has loaded its anchor list, its countdown seconds and a positive count of
 * matches left. Tests set up the server state they need through post: blocking each online anchor
 * (which a second round of calls undoes), receiving the day box, or storing a birthday. Countdown
 * tests swap the Rx computation scheduler for a TestScheduler and idle the main looper after each
 * jump in time; After resets it and FakeMatchManager.instance.
 */
package com.cb.sayhimatchui

import android.app.Application
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.match.FakeMatchManager
import com.cb.sayhibaseres.AppAlertDialog
import com.google.gson.JsonObject
import com.net.httpworker.BackendTest
import com.net.httpworker.entity.ConstellationUserList
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import prefs.PreferencesHolder
import testing.AppHost
import java.util.Calendar
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ConstellationPageTest : BackendTest() {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var host: MatchHost
    private lateinit var page: ConstellationFragment

    @Before
    fun services() {
        AppHost.start()
        OtherModules.install()
        // The fake match's models are made against this test's backend.
        FakeMatchManager.instance = null
    }

    @After
    fun realModulesAndTime() {
        OtherModules.uninstall()
        RxJavaPlugins.reset()
        FakeMatchManager.instance = null
    }

    /** The page as the main screen's match tab gets it for an audit account: from its route. */
    private fun openPage() {
        host = Robolectric.buildActivity(MatchHost::class.java).setup().get()
        // The page comes from its ARouter route rather than a constructor, so the route itself is
        // covered. commitNow adds it at once, so its view exists for the wait that follows.
        page = ARouter.getInstance().build("/match/constellation/fragment").navigation() as ConstellationFragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        waitFor { page.presenter!!.anchorList != null && page.presenter!!.leftSeconds != null && page.presenter!!.times > 0 }
    }

    private fun view(id: Int): TextView = page.requireView().findViewById(id)

    /**
     * Storing a birthday keeps start from asking for one; the birthday test leaves it unset to get
     * the date picker.
     */
    private fun knownBirthday() = PreferencesHolder.getInstance().store.put("user_birthday", 0L)

    /**
     * Sends a block request for one anchor id and asserts that the server accepted it; calling it
     * for every online anchor takes them all out of matching.
     */
    private fun block(id: Int) = assertTrue(post("v1/user/block", JsonObject().apply { addProperty("block_id", id) })["success"].asBoolean)

    @Test
    fun startCountsDownWhileNoOneIsFoundAndALoadedUserOpensTheSuccessPageWithThatAnchor() {
        val scheduler = TestScheduler()
        // The countdown runs on the computation scheduler, so its time moves only when
        // advanceTimeBy is called.
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        knownBirthday()
        val online = post("v1/home/constellation", JsonObject())["data"].asJsonObject["list"].asJsonArray.map { it.asJsonObject["id"].asInt }
        online.forEach(::block)
        openPage()
        assertEquals(app.getString(R.string.str_constellation_times, 3), view(R.id.girl_num_match_tv).text.toString())
        val guide = host.supportFragmentManager.findFragmentByTag("AppAlertDialog") as AppAlertDialog
        assertEquals(app.getString(R.string.str_constellation_guide), guide.requireView().findViewById<TextView>(R.id.tv_message).text.toString())

        // Start hides the start layout and shows the waiting count held in the presenter's live
        // data.
        view(R.id.start_btn).performClick()
        assertEquals(page.presenter!!.waitGirlLiveData.value.toString(), view(R.id.girl_num_tv).text.toString())
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.start_layout).visibility)
        // The fake match answers, but no one is online to be matched.
        waitFor { page.presenter!!.user != null }
        // Three seconds in, the second line reads 13 seconds left; 13 more seconds, 16 in all, end
        // the countdown. The start layout is back and nothing has been opened.
        scheduler.advanceTimeBy(3, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.str_constellation_count_down, 13), view(R.id.girl_num_match_tv2).text.toString())
        scheduler.advanceTimeBy(13, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.start_layout).visibility)
        assertNull(shadowOf(app).peekNextStartedActivity())

        // With the anchors online again, a start opens the success page; the guide was shown once.
        online.forEach(::block)
        openPage()
        // The guide dialog appears only on the first open, so the second page has no
        // AppAlertDialog.
        assertNull(host.supportFragmentManager.findFragmentByTag("AppAlertDialog"))
        view(R.id.start_btn).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MatchSuccessActivity::class.java.name, opened.component!!.className)
        @Suppress("DEPRECATION")
        assertTrue(opened.getParcelableExtra<ConstellationUserList.ConstellationAnchor>("anchorInfo")!!.id in online)
    }

    @Test
    fun withNoMatchesLeftThePageSaysSoAndStops() {
        knownBirthday()
        openPage()
        // Today's matches are used up.
        page.presenter!!.times = 0
        // With no matches left, start shows the no-times toast, leaves the start layout visible
        // and requests no user.
        view(R.id.start_btn).performClick()
        assertEquals(app.getString(R.string.str_constellation_no_times), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.start_layout).visibility)
        assertNull(page.presenter!!.user)
    }

    @Test
    fun withoutABirthdayTheUserIsAskedForItAndTheAgeIsKept() {
        openPage()
        view(R.id.start_btn).performClick()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.start_layout).visibility)
        // DatePickerDialog months start at 0, so this is 5 January 2000. The stored age is
        // expected to be one more than the plain difference between this year and 2000.
        dialog.updateDate(2000, 0, 5)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { PreferencesHolder.getInstance().age == Calendar.getInstance().get(Calendar.YEAR) - 2000 + 1 }
        // The server keeps it: 5 January is Capricorn (10).
        waitFor { PreferencesHolder.getInstance().store.getInt("user_constellation", 1) == 10 }

        // Now that the birthday is stored, a second start begins matching without opening another
        // picker: the latest dialog is still the first one.
        view(R.id.start_btn).performClick()
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.start_layout).visibility)
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
    }

    @Test
    fun theDayBoxCountdownShowsAndOpensTheTreasureBox() {
        // The day box is received on the server first, so the title shows a countdown whose hours
        // read 17 or 18.
        assertTrue(post("v1/user/day-box/receive", JsonObject())["success"].asBoolean)
        openPage()
        val title = view(R.id.title_tv)
        assertTrue(title.text.toString(), Regex("1[78]:\\d\\d:\\d\\d").matches(title.text))
        title.performClick()
        // The recorded call is also the assertion message, so a mismatch prints what the title
        // click actually sent.
        assertTrue(Asked.calls.last(), Asked.calls.last().matches(Regex("box:true:false:6\\d{4}:64800:6")))

        // Firing the refresh callback that the box call handed over makes the page record
        // nextDialog as its last call.
        Asked.dayBoxCallback!!.onRefreshDayBoxConfig()
        assertEquals("nextDialog", Asked.calls.last())
    }
}
