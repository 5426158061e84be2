/*
 * Runs ConstellationPresenter against the test backend, recording each view callback as a string
 * in seen and checking their order and count. Computation-scheduler time is replaced by a
 * TestScheduler, so countdowns move only when passSeconds advances it. The main looper is then
 * idled so work posted there runs too. The single test walks attach, start, timeout, stop,
 * birthday and video cache in order, because each step relies on the presenter state the previous
 * one left.
 */
package com.cb.match

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.net.httpworker.BackendTest
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.PreferencesHolder
import java.util.Calendar
import java.util.Collections
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ConstellationPresenterTest : BackendTest() {
    /**
     * Synchronized because callbacks may arrive off the test thread while the test reads the list.
     */
    private val seen: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private val scheduler = TestScheduler()

    private val view = object : ConstellationPresenter.ConstellationView {
        override fun onCountDownStep() { seen += "step" }
        override fun onInfoLoaded() { seen += "info" }
        override fun onVideoReady() { seen += "video" }
        override fun onDayBoxConfig(ready: Boolean, countDown: String?) { seen += "box:$ready" }
        override fun onShowGuide() { seen += "guide" }
        override fun onMatchInfoChanged() {}
        override fun onNoTimesLeft() { seen += "noTimes" }
        override fun onMatchStopped() { seen += "stopped" }
        override fun onMatchStarting() { seen += "starting" }
        override fun onUserLoaded() { seen += "user" }
    }

    /**
     * Puts RxJava's real schedulers back so the TestScheduler does not leak into other tests.
     */
    @After
    fun realTime() = RxJavaPlugins.reset()

    private fun passSeconds(seconds: Long) {
        scheduler.advanceTimeBy(seconds, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Counts countdown ticks: each onCountDownStep adds one "step".
     */
    private fun steps() = seen.count { it == "step" }

    @Test
    fun startGivesTheServerTimesAndWaitingNumbersAStartTimesOutStopEndsItAndABirthdayStoresTheAge() {
        // Installed before the presenter exists, so every computation-scheduled timer it creates
        // uses the test clock.
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        FakeMatchManager.instance = null
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val presenter = ConstellationPresenter()
        presenter.onAttachView(view)
        presenter.attachLifeCycle(screen)
        waitFor { "info" in seen && "box:true" in seen }
        assertEquals(3, presenter.times)
        assertTrue("guide" in seen)
        assertTrue(presenter.waitGirlLiveData.value!! in 500..600)

        presenter.startConstellation(screen)
        waitFor { "user" in seen }
        assertEquals(3, presenter.user!!.todayTimes)
        passSeconds(30)
        // A start that finds no one reports its timeout in 16 steps, and no more.
        assertEquals(16, steps())
        // Second start: 3 seconds give 3 more steps, then stopTimeOutCount halts the count. The 30
        // further seconds add nothing, so the total is 16 + 3 = 19.
        presenter.startConstellation(screen)
        passSeconds(3)
        presenter.stopTimeOutCount()
        passSeconds(30)
        assertEquals(19, steps())

        // Month 0 is January, as in Calendar. The age the test expects is the year difference plus
        // one, whatever the day of the year.
        presenter.setBirthDay(2000, 0, 5)
        waitFor { PreferencesHolder.getInstance().age == Calendar.getInstance().get(Calendar.YEAR) - 2000 + 1 }
        // The server now gives the sign of the stored birthday: 5 January is Capricorn (10).
        waitFor { PreferencesHolder.getInstance().store.getInt("user_constellation", 1) == 10 }

        presenter.prepareVideoCache(ApplicationProvider.getApplicationContext(), "${backend.url()}/static/none.mp4")
        waitFor { "video" in seen }
    }
}
