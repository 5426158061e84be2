/*
 * Robolectric tests of the anchor profile page and the screens around it, run against the backend
 * from BackendTest: a grid tap into a profile, the album's photo preview and inline video, the
 * standalone video player, the video-recommend page with its dialog, and the call, chat, report
 * and block actions. Before each test, routes() writes the profile route, the chat route and a
 * FakeCalling provider straight into ARouter's Warehouse maps through put, which records each
 * entry it replaces along with the earlier value. restore() walks that record backwards
 * afterwards. Helpers build a profile and wait until its anchor has loaded, give a RecyclerView a
 * fixed size so that its rows exist, and register a media file so that the shadow player can
 * prepare it.
 */
package com.cb.sayhihomeui

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.cb.base.VideoPlayerActivity
import com.cb.router.service.ICallingService
import com.cb.sayhihomeui.activity.AnchorHomeActivity
import com.cb.sayhihomeui.activity.ImgPreviewActivity
import com.cb.sayhihomeui.dialog.RecommondDialog
import com.cb.sayhihomeui.fragment.HotFragment
import com.cb.sayhiimkit.ui.ChattingActivity
import com.cb.sayhiimkit.ui.VideoRecommendActivity
import com.cb.sayhimatchui.Asked
import com.cb.sayhimatchui.FakeCalling
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.video.videoplayer.DiscoverCoverVideo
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import prefs.PreferencesHolder

@RunWith(RobolectricTestRunner::class)
class AnchorPagesTest : HomeHost() {
    /**
     * Each entry holds the Warehouse map written to, the key, and what the map held under that key
     * before, which is null when the key was absent. With this, restore() can put back or remove
     * exactly what routes() changed.
     */
    private val replaced = mutableListOf<Triple<MutableMap<Any, Any>, Any, Any?>>()

    /**
     * Reads a static map field of ARouter's Warehouse by reflection and puts the value under the
     * key; the cast is unchecked because the field comes back as Any. The map's put returns the
     * earlier value, which is what gets recorded.
     */
    @Suppress("UNCHECKED_CAST")
    private fun put(name: String, key: Any, value: Any) {
        val table = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField(name)
            .apply { isAccessible = true }.get(null) as MutableMap<Any, Any>
        replaced += Triple(table, key, table.put(key, value))
    }

    /** This module's own profile route, the chat screen's route and a calling service that records its calls. */
    @Before
    fun routes() {
        // Clears the calls that FakeCalling recorded in Asked during earlier tests, so the call
        // assertion sees only this test's call.
        Asked.reset()
        put("routes", "/home/anchor/activity", RouteMeta.build(RouteType.ACTIVITY, AnchorHomeActivity::class.java,
            "/home/anchor/activity", "home", null, -1, Int.MIN_VALUE))
        put("routes", "/im/chat/activity", RouteMeta.build(RouteType.ACTIVITY, ChattingActivity::class.java,
            "/im/chat/activity", "im", null, -1, Int.MIN_VALUE))
        // The same RouteMeta goes into two maps: into providersIndex under the interface name,
        // which a lookup by service type reads, and into routes under its path, which a lookup by
        // path reads.
        val calling = RouteMeta.build(RouteType.PROVIDER, FakeCalling::class.java, "/call/service", "call", null, -1, Int.MIN_VALUE)
        put("providersIndex", ICallingService::class.java.name, calling)
        put("routes", "/call/service", calling)
    }

    @After
    fun restore() {
        // The walk runs in reverse so that, if a key was put twice, the first recorded old value
        // is written last and wins. A null old value means the key was new, so the key is removed.
        for ((table, key, old) in replaced.asReversed()) if (old == null) table.remove(key) else table[key] = old
    }

    /**
     * Returns the next activity start that the app recorded and has not yet handed out; each call
     * consumes one start, so a test reads the starts one by one in order.
     */
    private fun started(): Intent =
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity

    /**
     * Builds the profile for the given id with source "profile_index", then waits until the page
     * holds its anchor, because the data arrives from the backend after setup.
     */
    private fun profile(id: Int): AnchorHomeActivity {
        val page = Robolectric.buildActivity(AnchorHomeActivity::class.java,
            Intent().putExtra("anchorId", id).putExtra("source", "profile_index")).setup().get()
        waitFor { page.anchor != null }
        return page
    }

    /**
     * Measures and lays out the list at exactly 720 by 1280; without a layout pass a RecyclerView
     * creates no child views, so getChildAt and findViewHolderForAdapterPosition would find
     * nothing.
     */
    private fun RecyclerView.laidOut(): RecyclerView = apply {
        measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        layout(0, 0, 720, 1280)
    }

    /**
     * Registers a 1000 ms media entry for the url, with no preparation delay, so that the shadow
     * MediaPlayer can prepare the source and the player can reach a playing state.
     */
    private fun playable(url: String) = ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(1000, 0))

    @Test
    fun aGridTapOpensTheProfileWithItsDataAlbumAndCommentsFoldedToThree() {
        // Saves the user's country name, which the profile's location field is expected to show.
        PreferencesHolder.getInstance().store.put("user_country_name", "Philippines")
        val grid = (launch().homePage() as HotFragment).requireView().findViewById<RecyclerView>(R.id.rv_anchor)
        waitFor { (grid.adapter?.itemCount ?: 0) > 0 }
        // Taps the first row, anchor 101; the tap starts AnchorHomeActivity with anchorId set as
        // an extra.
        grid.laidOut().getChildAt(0).tap()
        val opened = started()
        assertEquals(AnchorHomeActivity::class.java.name, opened.component!!.className)
        assertEquals(101, opened.getIntExtra("anchorId", 0))

        // Builds the profile from the intent that the tap produced, so the extras pass through
        // exactly as the app set them.
        val mia = Robolectric.buildActivity(AnchorHomeActivity::class.java, opened).setup().get()
        waitFor { mia.anchor != null }
        assertEquals("Mia", mia.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("Philippines", mia.findViewById<TextView>(R.id.tv_location).text.toString())
        assertEquals(listOf(false, true, false), mia.albumAdapter.list.map { it.isVideo() })
        // Two comments fit within the fold of three, so the expand control stays hidden.
        assertEquals(2, mia.commentAdapter.itemCount)
        assertEquals(View.GONE, mia.findViewById<View>(R.id.tv_expand).visibility)

        // Anchor 105 has four comments: only the first three show until expand is tapped, and then
        // all four show.
        val sofia = profile(105)
        assertEquals(listOf("Tom", "Raj", "Ken"), sofia.commentAdapter.data.map { it.nickname })
        sofia.findViewById<View>(R.id.tv_expand).tap()
        assertEquals(4, sofia.commentAdapter.itemCount)
        // An anchor with no comments gives an empty comment list.
        assertEquals(0, profile(103).commentAdapter.itemCount)
    }

    @Test
    fun albumPhotosOpenThePreviewAtTheirItemAndVideosPlayInTheCoverPlayer() {
        val mia = profile(101)
        val album = mia.findViewById<RecyclerView>(R.id.rv_album).laidOut()
        // Position 2 is a photo; the tap starts ImgPreviewActivity, which is built here from that
        // start's intent.
        album.findViewHolderForAdapterPosition(2)!!.itemView.tap()
        val preview = Robolectric.buildActivity(ImgPreviewActivity::class.java, started()).setup().get()
        // Runs the posted work so that the pager has moved to the start item before it is read.
        ShadowLooper.idleMainLooper()
        assertEquals(2, preview.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        // The counter is one-based: item index 2 of 3 shows "3/3".
        assertEquals("3/3", preview.findViewById<TextView>(R.id.tv_index).text.toString())
        preview.findViewById<View>(R.id.iv_back).tap()
        assertTrue(preview.isFinishing)

        // Position 1 is the album's video. Its url is made playable before the tap so that the
        // inline player can prepare it.
        val video = mia.albumAdapter.list[1].url!!
        playable(video)
        album.findViewHolderForAdapterPosition(1)!!.itemView.tap()
        val player = mia.findViewById<DiscoverCoverVideo>(R.id.video_player)
        assertEquals(View.VISIBLE, player.visibility)
        assertEquals(video, player.url)
        assertTrue(player.isInPlayingState)
    }

    @Test
    fun thePlayerPagePlaysItsUrlClosesOnBackAndRefusesAnEmptyUrl() {
        val url = "${backend.url()}/static/video/clip.mp4"
        playable(url)
        val page = Robolectric.buildActivity(VideoPlayerActivity::class.java,
            Intent().putExtra("url", url)).setup().get()
        ShadowLooper.idleMainLooper()
        // The page extends the raw BaseActivity, so findViewById gives a plain View.
        val player = page.findViewById<View>(R.id.video_player) as StandardGSYVideoPlayer
        assertEquals(url, player.url)
        // It is set not to start by itself once prepared: a tap plays it.
        assertFalse(player.isInPlayingState)
        player.tap()
        assertTrue(player.isInPlayingState)
        player.backButton.tap()
        assertTrue(page.isFinishing)

        // An empty url extra leaves the player with no url set, so its url reads null.
        val empty = Robolectric.buildActivity(VideoPlayerActivity::class.java, Intent().putExtra("url", "")).setup().get()
        assertNull((empty.findViewById<View>(R.id.video_player) as StandardGSYVideoPlayer).url)
    }

    @Test
    fun videoRecommendSkipsOpensTheAnchorAndItsDialogOpensTheChosenOne() {
        val page = Robolectric.buildActivity(VideoRecommendActivity::class.java).setup().get()
        waitFor { page.anchors.isNotEmpty() }
        // The page lists anchors 101 and 105, and its player is already set to the first anchor's
        // video.
        assertEquals(listOf(101, 105), page.anchors.map { it.id })
        assertEquals("${backend.url()}/static/video/101.mp4", page.holder.player.url)
        // The video-call control starts the profile of the current anchor, 101.
        page.findViewById<View>(R.id.ll_video_call).tap()
        assertEquals(101, started().getIntExtra("anchorId", 0))

        // The broadcast control shows RecommondDialog. Its second row is anchor 105, and tapping
        // that row starts 105's profile.
        page.findViewById<View>(R.id.tv_broadcast).tap()
        val dialog = page.supportFragmentManager.findFragmentByTag("RecommondDialog") as RecommondDialog
        val rows = dialog.requireView().findViewById<android.view.ViewGroup>(R.id.ll_anchors)
        assertEquals("Sofia", (rows.getChildAt(1) as TextView).text.toString())
        rows.getChildAt(1).tap()
        val chosen = started()
        assertEquals(AnchorHomeActivity::class.java.name, chosen.component!!.className)
        assertEquals(105, chosen.getIntExtra("anchorId", 0))

        page.findViewById<View>(R.id.tv_skip).tap()
        assertTrue(page.isFinishing)
    }

    @Test
    fun callChatReportAndBlockHandOnTheAnchorIdAndTheMenuClosesOnItsChoice() {
        val page = profile(102)
        // The call goes through the registered calling service, which records one entry joining
        // "call", the page's source and the anchor id.
        page.findViewById<View>(R.id.tv_call).tap()
        assertEquals(listOf("call:profile_index:102"), Asked.calls)
        // Chat starts through the chat route and carries the id as the string extra "peerId".
        page.findViewById<View>(R.id.tv_chat).tap()
        val chat = started()
        assertEquals(ChattingActivity::class.java.name, chat.component!!.className)
        assertEquals("102", chat.getStringExtra("peerId"))

        // The more menu is a BottomOptionDialog. Option 0 opens ReportDialog with the id as "id",
        // and option 1 opens BlockTipDialog with the id as "userId". Either choice dismisses the
        // menu, so the menu is opened again before the second choice.
        page.findViewById<View>(R.id.iv_more).tap()
        val menu = page.supportFragmentManager.findFragmentByTag("BottomOptionDialog")!!
        menu.requireView().findViewById<android.view.ViewGroup>(R.id.ll_options).getChildAt(0).tap()
        assertEquals("102", page.supportFragmentManager.findFragmentByTag("ReportDialog")!!.requireArguments().getString("id"))
        assertFalse(menu.isAdded)
        page.findViewById<View>(R.id.iv_more).tap()
        val again = page.supportFragmentManager.findFragmentByTag("BottomOptionDialog")!!
        again.requireView().findViewById<android.view.ViewGroup>(R.id.ll_options).getChildAt(1).tap()
        assertEquals("102", page.supportFragmentManager.findFragmentByTag("BlockTipDialog")!!.requireArguments().getString("userId"))
        assertFalse(again.isAdded)
    }
}
