/*
 * Robolectric tests of the card stack that the home tab shows to an audit account: tapping and
 * calling from the top card, swiping to pass or like, paging as the stack runs low, the broadcast
 * banner, and the empty and error states after a reload or a failed request. Before each test the
 * account's role and country code are stored, and a calling service that records (source, anchor
 * id) pairs is registered through HomeHost.service. cards() launches the main screen, waits for
 * the first page of cards and lays the stack out so that card views exist. Likes are read back
 * from the backend's anchor info endpoint.
 */
package com.cb.sayhihomeui

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cb.router.service.ICallingService
import com.cb.sayhibaseres.MultipleView
import com.cb.sayhibaseres.SuperLikeDialog
import com.cb.sayhihomeui.adapter.HotAnchorAdapterAudit
import com.cb.sayhihomeui.fragment.HotFragmentAudit
import com.google.gson.JsonObject
import com.ui.view.BroadcastView
import com.ui.view.cardstack.CardStackView
import com.ui.view.cardstack.Direction
import event.ConnectionStatusEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import prefs.PreferencesHolder

@RunWith(RobolectricTestRunner::class)
class CardStackTest : HomeHost() {
    /**
     * Holds every call that the registered calling service received, as (source, anchorId) pairs,
     * in order.
     */
    private val calls = mutableListOf<Pair<String?, String?>>()

    /** An audit account sees the card stack; its saved country is Colombia (Lucia, Sofia). */
    @Before
    fun auditAccount() {
        PreferencesHolder.getInstance().role = 4
        PreferencesHolder.getInstance().store.put("user_country_code", "CO")
        // The service is registered as a provider under ICallingService, so the card's call
        // control reaches this object.
        service(ICallingService::class.java, "/call/service", object : ICallingService {
            override fun init(context: android.content.Context?) {}
            override fun call(source: String?, anchorId: String?) { calls += source to anchorId }
            override fun isCalling() = false
        })
    }

    /**
     * Returns the fragment, the stack and its adapter together. The wait is needed because the
     * cards come from the backend. The layout pass at 720 by 1280 is what creates the card views.
     */
    private fun cards(): Triple<HotFragmentAudit, CardStackView, HotAnchorAdapterAudit> {
        val page = launch().homePage() as HotFragmentAudit
        val stack = page.requireView().findViewById<CardStackView>(R.id.card_stack_view)
        waitFor { (stack.adapter?.itemCount ?: 0) > 0 }
        stack.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        stack.layout(0, 0, 720, 1280)
        return Triple(page, stack, stack.adapter as HotAnchorAdapterAudit)
    }

    /**
     * Posts to v1/anchor/info with be_like set to the id and reads data.likes from the reply,
     * which is the number of likes the backend holds for that anchor.
     */
    private fun likes(id: Int) = post("v1/anchor/info", JsonObject().apply { addProperty("be_like", id) })["data"].asJsonObject["likes"].asInt

    @Test
    fun swipingPassesOrLikesAndTheLastCardsLoadTheNextPageAndCardsOpenAndCall() {
        val (page, stack, adapter) = cards()
        // The first page for country CO holds anchors 102 and 105.
        assertEquals(listOf(102, 105), adapter.list.map { it.id })
        // The profile route points at a plain Activity, so a card tap yields a start intent
        // without running the profile page.
        route("/home/anchor/activity", "home", Activity::class.java)

        // The top card is the stack's last child. Tapping the card opens 102, and its video-call
        // control reports source double_list_page with id 102.
        stack.getChildAt(stack.childCount - 1).tap()
        val opened = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(102, opened.getIntExtra("anchorId", 0))
        stack.getChildAt(stack.childCount - 1).findViewById<View>(R.id.iv_video_call).tap()
        assertEquals(listOf<Pair<String?, String?>>("double_list_page" to "102"), calls)

        // Left passes the top card (102) and right likes the next one (105), so 105 ends with one
        // like and 102 with none.
        stack.swipe(Direction.Left)
        stack.swipe(Direction.Right)
        ShadowLooper.idleMainLooper()
        waitFor { likes(105) == 1 }
        assertEquals(0, likes(102))
        // Two cards (fewer than four) left when the first went: the next page was asked for on each swipe.
        assertEquals(3, HotFragmentAudit::class.java.getDeclaredField("page").apply { isAccessible = true }.get(page))
    }

    @Test
    fun aFailedNextPageAfterTheLastCardIsSwipedShowsTheErrorState() {
        val (_, stack, _) = cards()
        val states = stack.rootView.findViewById<MultipleView>(R.id.multiple_view)
        // With the backend stopped, the next-page request fails. Once both cards are swiped away,
        // the state view shows the refresh error text.
        backend.stop()
        stack.swipe(Direction.Left)
        stack.swipe(Direction.Left)
        waitFor { states.visibility == View.VISIBLE }
        assertEquals(stack.context.getString(R.string.refresh_error), states.noticeText.text)
    }

    @Test
    fun theBroadcastBannerOpensTheSuperLikeExplanation() {
        val (page, _, _) = cards()
        val banner = page.requireView().findViewById<BroadcastView>(R.id.broadcast_view)
        waitFor { banner.visibility == View.VISIBLE }
        assertEquals("Tom sent Super like to Mia", banner.text.toString())
        banner.tap()
        assertTrue(page.requireActivity().supportFragmentManager.findFragmentByTag("SuperLikeDialog") is SuperLikeDialog)
        // Clears sticky events from the default EventBus, which outlives the test, so no sticky
        // event from here reaches later tests' subscribers.
        EventBus.getDefault().removeAllStickyEvents()
    }

    @Test
    fun aBlockReloadsTheCardsWithoutTheBlockedAnchorAndEmptyAndErrorListsShowTheirStates() {
        val (_, stack, adapter) = cards()
        val states = stack.rootView.findViewById<MultipleView>(R.id.multiple_view)
        // Blocks an anchor on the backend for the signed-in user; the cards change only when the
        // page reloads.
        fun block(id: Int) = post("v1/user/block", JsonObject().apply { addProperty("block_id", id) })

        block(102)
        // Posting this ConnectionStatusEvent makes the page reload its cards, and the reloaded
        // list leaves out 102.
        EventBus.getDefault().post(ConnectionStatusEvent(9015))
        waitFor { adapter.list.map { it.id } == listOf(105) }

        // Everybody blocked: the list is empty, and retry reloads once someone is back.
        listOf(101, 103, 104, 105).forEach { block(it) }
        EventBus.getDefault().post(ConnectionStatusEvent(9015))
        waitFor { states.visibility == View.VISIBLE }
        assertEquals(stack.context.getString(R.string.text_no_data), states.noticeText.text)
        // A second block request for 105 brings that anchor back, as the list of just 105 after
        // the retry shows.
        block(105)
        states.findViewById<TextView>(com.cb.sayhibaseres.R.id.tv_refresh).tap()
        waitFor { adapter.list.map { it.id } == listOf(105) && states.visibility == View.GONE }

        // With the backend stopped, the reload after the same event fails and shows the refresh
        // error instead of the no-data text.
        backend.stop()
        EventBus.getDefault().post(ConnectionStatusEvent(9015))
        waitFor { states.visibility == View.VISIBLE }
        assertEquals(stack.context.getString(R.string.refresh_error), states.noticeText.text)
    }
}
