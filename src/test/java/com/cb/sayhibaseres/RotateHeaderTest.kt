/*
 * Puts RotateHeader into a SmartRefreshLayout on a live activity and drives one full refresh
 * cycle, checking the layout's state after each step. The layout moves between states on the main
 * looper. Each step is therefore followed by two seconds of looper time before the state is read.
 */
package com.cb.sayhibaseres

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RotateHeaderTest {
    @Test
    fun headerFollowsRefreshingAndFinishedStates() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val header = RotateHeader(activity)
        val layout = SmartRefreshLayout(activity)
        layout.setRefreshHeader(header)
        layout.setRefreshContent(View(activity))
        activity.setContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        var refreshes = 0
        layout.setOnRefreshListener { refreshes++ }
        val looper = shadowOf(Looper.getMainLooper())
        // This first idle lets the content be laid out before any refresh is asked for.
        looper.idle()

        assertSame(header, layout.refreshHeader)
        // autoRefresh must reach Refreshing and fire the listener exactly once; finishRefresh then
        // has to bring the state back to None.
        layout.autoRefresh()
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals(RefreshState.Refreshing, layout.state)
        assertEquals(1, refreshes)

        layout.finishRefresh()
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals(RefreshState.None, layout.state)
    }
}
