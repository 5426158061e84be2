/*
 * Checks the call log screen's paging against the test backend, which holds the calls each test
 * makes: three rows to a page, load more appending, refresh replacing the list, and a placeholder
 * for an empty or failed first page. Failures are caused by swapping the session token for an
 * expired one.
 */
package com.cb.sayhimineui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cb.sayhibaseres.MultipleView
import com.cb.sayhimineui.activity.CallLogsActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import prefs.PreferencesHolder

@RunWith(RobolectricTestRunner::class)
class CallLogsTest : MineTestBase() {
    private lateinit var screen: CallLogsActivity
    /**
     * Getters look the views up on each use, since open replaces screen.
     */
    private val list get() = screen.findViewById<RecyclerView>(R.id.recycler_view)
    private val placeholder get() = screen.findViewById<MultipleView>(R.id.multiple_view)
    private val layout get() = screen.findViewById<SmartRefreshLayout>(R.id.refresh_layout)

    private fun open() {
        screen = Robolectric.buildActivity(CallLogsActivity::class.java).setup().get()
    }

    private fun names(): List<String> = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString()
    }

    /**
     * Counts both adapter items and laid-out children, so the rows exist as views before names
     * reads them.
     */
    private fun settleRows(count: Int) = settle { list.adapter!!.itemCount == count && list.childCount == count }

    @Test
    fun firstPageRefreshAndLoadMoreComeFromTheServer() {
        // Four calls: a page of three and a second page of one.
        listOf(101, 102, 103, 104).forEach { call(it) }
        open()
        settleRows(3)
        assertEquals(listOf("Grace", "Aisha", "Lucia"), names())
        assertEquals("Duration 00:00", list.getChildAt(0).findViewById<TextView>(R.id.tv_duration).text)

        screen.onLoadMore(layout)
        settleRows(4)
        // The third request returns no rows and leaves four.
        screen.onLoadMore(layout)
        // the empty third page has come (a later answer would pass for the refreshed first page)
        settle { SmartRefreshLayout::class.java.getDeclaredField("mFooterNoMoreData").apply { isAccessible = true }.getBoolean(layout) }
        assertEquals(4, list.adapter!!.itemCount)

        call(105)
        // Refresh loads the first page again and replaces the list, so five calls show as three
        // rows, newest first.
        screen.onRefresh(layout)
        settle { names().firstOrNull() == "Sofia" }
        assertEquals(3, list.adapter!!.itemCount)
    }

    @Test
    fun anEmptyListShowsItsPlaceholderAndATapReloads() {
        open()
        settle { placeholder.visibility == View.VISIBLE }
        assertEquals(screen.getString(R.string.text_no_data), placeholder.noticeText.text)
        assertEquals(View.GONE, placeholder.refreshText.visibility)

        // Waits for the refresh layout to go idle before the reload tap.
        settle { layout.state == RefreshState.None }
        call(101)
        placeholder.performClick()
        // The tap hides the placeholder before the reload answers.
        assertEquals(View.GONE, placeholder.visibility)
        settleRows(1)
    }

    @Test
    fun aFailedFirstPageShowsTheErrorPlaceholder() {
        // Makes the first page request fail.
        PreferencesHolder.getInstance().token = "expired"
        open()
        settle { placeholder.visibility == View.VISIBLE }
        assertEquals(screen.getString(R.string.refresh_error), placeholder.noticeText.text)
        assertEquals(View.VISIBLE, placeholder.refreshText.visibility)
        assertEquals(screen.getString(R.string.net_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aLaterRefreshHidesThePlaceholder() {
        open()
        settle { placeholder.visibility == View.VISIBLE }
        call(101)
        screen.onRefresh(layout)
        settleRows(1)
        assertEquals(View.GONE, placeholder.visibility)
    }

    @Test
    fun aFailedLoadMoreDoesNotSkipAPage() {
        listOf(101, 102, 103, 104).forEach { call(it) }
        open()
        settleRows(3)
        val token = PreferencesHolder.getInstance().token
        PreferencesHolder.getInstance().token = "expired"
        screen.onLoadMore(layout)
        settle { ShadowToast.getTextOfLatestToast() != null }
        PreferencesHolder.getInstance().token = token
        // After the failed attempt the next load more still yields the fourth row, so the failure
        // did not advance the page.
        screen.onLoadMore(layout)
        settleRows(4)
    }
}
