/*
 * Drives the video history screen and the like-me screen against the test backend, and checks the
 * server's state after UI actions as well as what the UI shows. The history test lays out the list
 * and clicks like twice. After each click it reads the first video back through post, so the row
 * text, the adapter item and the stored record must all agree. It then checks the more, share and
 * play actions. The like-me test first points the network layer at an unreachable address so the
 * load fails, then restores the address and rebuilds ServiceFactory before tapping refresh, so the
 * retry reaches the backend.
 */
package com.cb.sayhiimkit.chat

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cb.base.VideoPlayerActivity
import com.cb.sayhiimkit.R
import com.cb.sayhiimkit.ui.HistoryRecordActivity
import com.cb.sayhiimkit.ui.LikeActivity
import com.cb.sayhiimkit.ui.LikeMeFragment
import com.google.gson.JsonObject
import com.net.httpworker.BackendTest
import config.AppConfig
import network.ServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import testing.AppHost

@RunWith(RobolectricTestRunner::class)
class VideoHistoryAndLikesTest : BackendTest() {
    @Before
    fun host() = AppHost.start()

    /**
     * Measures and lays out the list at a fixed 1080x8000 size so that a view holder exists for
     * the position; without a layout pass findViewHolderForAdapterPosition has nothing to return
     * and the !! throws. The tall height keeps every row in view.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 8000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Reads page 1 of the history straight from the server and takes its first entry, which the
     * assertions treat as the video in row 0.
     */
    private fun firstVideo() = post("v1/video/history", JsonObject().apply { addProperty("page", 1) })["data"]
        .asJsonObject["list"].asJsonArray[0].asJsonObject

    @Test
    fun videoHistoryListsTheVideosLikeTogglesOnTheServerMoreReportsPlayOpensThePlayerAndTheRestIsUnderConstruction() {
        val screen = Robolectric.buildActivity(HistoryRecordActivity::class.java).setup().get()
        waitFor { screen.adapter.data.size == 3 }
        val list = screen.binding.rvHistory
        assertEquals("Mia", list.row(0).text(R.id.tvRecordTitle))
        assertEquals("12", list.row(0).text(R.id.tvLikeNum))

        // The first click turns the like on, so 12 becomes 13 in the row, the adapter item and the
        // server record; the second click below turns it off again, back to 12.
        list.row(0).findViewById<View>(R.id.ivLike).performClick()
        waitFor { list.row(0).text(R.id.tvLikeNum) == "13" }
        assertEquals(true, screen.adapter.data[0].isLiked)
        assertEquals(13, firstVideo()["like_count"].asInt)
        list.row(0).findViewById<View>(R.id.ivLike).performClick()
        waitFor { list.row(0).text(R.id.tvLikeNum) == "12" }
        assertEquals(false, firstVideo()["isLiked"].asBoolean)

        list.row(0).findViewById<View>(R.id.ivMore).performClick()
        // The report dialog comes in through a fragment transaction, so the main looper is idled
        // before the dialog is looked up by tag.
        ShadowLooper.idleMainLooper()
        assertNotNull(screen.supportFragmentManager.findFragmentByTag("ReportDialog"))

        list.row(0).findViewById<View>(R.id.llShareLayout).performClick()
        assertEquals(screen.getString(R.string.str_under_construction), ShadowToast.getTextOfLatestToast())

        list.row(0).findViewById<View>(R.id.tvGo).performClick()
        // nextStartedActivity takes the intent the play button started; its url extra must be the
        // backend's base url joined to the video's path.
        val player = shadowOf(screen).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, player.component!!.className)
        assertEquals("${backend.url()}/static/video/101-1.mp4", player.getStringExtra("url"))
    }

    @Test
    fun likeMeListLoadsFiltersToOnlineAndRetriesAfterAnError() {
        val backendUrl = AppConfig.apiBaseUrl
        // The first load is sent to port 9 on the local host so that it fails and the error view
        // appears. ServiceFactory.instance is rebuilt after each change of apiBaseUrl, as is done
        // again before the retry.
        AppConfig.apiBaseUrl = "http://127.0.0.1:9"
        ServiceFactory.instance = ServiceFactory()
        val host = Robolectric.buildActivity(LikeActivity::class.java).setup().get()
        val fragment = host.supportFragmentManager.findFragmentById(R.id.fl_likes) as LikeMeFragment
        val error = fragment.requireView().findViewById<View>(R.id.multiple_view)
        waitFor { error.visibility == View.VISIBLE }

        AppConfig.apiBaseUrl = backendUrl
        ServiceFactory.instance = ServiceFactory()
        // Tapping refresh in the error view reloads with the restored address; the backend serves
        // three entries, and the error view must then be gone.
        error.findViewById<View>(R.id.tv_refresh).performClick()
        waitFor { fragment.adapter.itemCount == 3 }
        assertEquals(View.GONE, error.visibility)

        val filter = fragment.requireView().findViewById<TextView>(R.id.tv_filter)
        // The filter is a toggle: the first click keeps only online users (two of the three) and
        // relabels the button, and the second click brings back all three.
        filter.performClick()
        assertEquals(listOf("Aisha", "Sofia"), fragment.adapter.list.map { it.nickname })
        assertEquals(fragment.getString(R.string.str_filter_online), filter.text.toString())
        filter.performClick()
        assertEquals(3, fragment.adapter.itemCount)
    }
}
