package com.cb.sayhimatchui

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.service.IConstellationService
import com.cb.sayhibaseres.MultipleView
import com.google.gson.JsonObject
import com.library.common.user.ConfigCenter
import com.net.httpworker.BackendTest
import com.net.httpworker.entity.ConstellationUserList
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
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
import org.robolectric.shadows.ShadowToast
import testing.AppHost
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MatchPagesTest : BackendTest() {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun services() {
        AppHost.start()
        OtherModules.install()
    }

    private val searches = mutableListOf<org.robolectric.android.controller.ActivityController<MatchSearchingActivity>>()

    @After
    fun realTimeAndNoSearch() {
        RxJavaPlugins.reset()
        searches.forEach { it.destroy() }
    }

    private fun searching(gender: String) = Robolectric.buildActivity(MatchSearchingActivity::class.java,
        Intent(app, MatchSearchingActivity::class.java).putExtra("gender", gender)).setup().also { searches += it }

    private fun success(id: Int = 103, name: String = "Aisha") = Robolectric.buildActivity(MatchSuccessActivity::class.java,
        Intent(app, MatchSuccessActivity::class.java).putExtra("anchorInfo", ConstellationUserList.ConstellationAnchor().also {
            it.id = id; it.name = name; it.avatar = "/static/avatar/$id.png"
        })).setup()

    private fun RecyclerView.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun searchingShowsTheTurningTextsAndOpensTheSuccessPageWithTheMatchedAnchor() {
        ConfigCenter.instance.update(mapOf("matching_rotation_word" to "[\"one\",\"two\",\"three\"]"))
        val page = searching("Male").get()
        assertEquals(3, page.findViewById<com.ui.view.MarqueeView>(R.id.tvBottomText).childCount)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MatchSuccessActivity::class.java.name, opened.component!!.className)
        @Suppress("DEPRECATION")
        val anchor = opened.getParcelableExtra<ConstellationUserList.ConstellationAnchor>("anchorInfo")!!
        // 103 is the one online male anchor.
        assertEquals(103, anchor.id)
        assertEquals("Aisha", anchor.name)
        assertTrue(page.isFinishing)
    }

    @Test
    fun aFailedSearchShowsTheServerMessageAndHangUpClosesUnlessACallIsOn() {
        assertTrue(post("v1/user/block", JsonObject().apply { addProperty("block_id", 103) })["success"].asBoolean)
        val page = searching("Male").get()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("No one is online right now, try again later", ShadowToast.getTextOfLatestToast())

        Asked.calling = true
        page.findViewById<View>(R.id.ivHangUp).performClick()
        assertFalse(page.isFinishing)
        Asked.calling = false
        page.findViewById<View>(R.id.ivHangUp).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun successSaysHiInTheChatCallsTheAnchorClosesAfter40sAndIgnoresBack() {
        val scheduler = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        val page = success().get()
        assertEquals(app.getString(R.string.str_ike_each, "Aisha"), page.findViewById<TextView>(R.id.contentTv).text.toString())

        page.findViewById<View>(R.id.callHerBtn).performClick()
        assertEquals(listOf("call:match_success:103"), Asked.calls)
        @Suppress("DEPRECATION")
        page.onBackPressed()
        assertFalse(page.isFinishing)

        page.findViewById<View>(R.id.hiBtn).performClick()
        assertEquals("103", shadowOf(app).nextStartedActivity.getStringExtra("peerId"))
        assertTrue(page.isFinishing)

        val waiting = success().get()
        scheduler.advanceTimeBy(39, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(waiting.isFinishing)
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(waiting.isFinishing)
    }

    @Test
    fun historyListsPastMatchesRefreshesAndShowsTheEmptyState() {
        val page = Robolectric.buildActivity(MatchHistoryActivity::class.java).setup().get()
        val empty = page.findViewById<MultipleView>(R.id.multipleView)
        waitFor { empty.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, empty.refreshText.visibility)

        assertTrue(post("v1/match/start", JsonObject().apply { addProperty("gender", "female") })["success"].asBoolean)
        empty.refreshText.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.adapter!!.itemCount == 1 }
        assertEquals(View.GONE, empty.visibility)
        list.layOut()
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(row.findViewById<TextView>(R.id.tv_name).text.startsWith("Mia,"))
        row.findViewById<View>(R.id.iv_video_call).performClick()
        assertEquals(listOf("call:match_history_list:101"), Asked.calls)
        row.performClick()
        val profile = shadowOf(app).nextStartedActivity
        assertEquals(101, profile.getIntExtra("anchorId", 0))
    }

    @Test
    fun theMatchServiceReportsARunningSearchAndClosesTheSuccessPage() {
        val service = ARouter.getInstance().navigation(IConstellationService::class.java)
        assertFalse(service.currentMatching())
        val search = searching("Female")
        assertTrue(service.currentMatching())
        search.destroy()
        searches.clear()
        assertFalse(service.currentMatching())

        val page = success().get()
        service.closeMatchSuccessPage()
        assertTrue(page.isFinishing)
    }
}
