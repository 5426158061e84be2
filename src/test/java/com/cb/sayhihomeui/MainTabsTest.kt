package com.cb.sayhihomeui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cb.router.provider.MainServiceProvider
import com.cb.sayhihomeui.fragment.HotFragment
import com.net.httpworker.entity.LifeEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainTabsTest : HomeHost() {
    @Test
    fun mainScreenShowsItsTabsAndTheHomeTabListsAnchorsFromTheServer() {
        val events = mutableListOf<LifeEvent>()
        MainServiceProvider.onInit { events += it }
        val main = launch()
        assertEquals(LifeEvent.ON_CREATE, events.first())

        val home = main.homePage() as HotFragment
        val grid = home.requireView().findViewById<RecyclerView>(R.id.rv_anchor)
        waitFor { (grid.adapter?.itemCount ?: 0) > 0 }
        // The first country (PH) has Mia and Grace.
        assertEquals(2, grid.adapter!!.itemCount)
        assertTrue(main.findViewById<View>(R.id.tab_home).isSelected)

        // The match tab's module is not in this build: its page stays empty and home is hidden.
        main.findViewById<View>(R.id.tab_match).tap()
        assertTrue(main.findViewById<View>(R.id.tab_match).isSelected)
        assertNull(main.supportFragmentManager.findFragmentByTag("main_tab_1"))
        assertTrue(main.supportFragmentManager.findFragmentByTag("main_tab_0")!!.isHidden)

        main.findViewById<View>(R.id.tab_home).tap()
        assertFalse(main.supportFragmentManager.findFragmentByTag("main_tab_0")!!.isHidden)
    }
}
