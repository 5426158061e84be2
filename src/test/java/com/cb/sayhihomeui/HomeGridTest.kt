package com.cb.sayhihomeui

import android.app.Application
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cb.sayhihomeui.activity.RankActivity
import com.cb.sayhihomeui.fragment.HotFragment
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import prefs.PreferencesHolder

@RunWith(RobolectricTestRunner::class)
class HomeGridTest : HomeHost() {
    private fun grid(): Pair<HotFragment, RecyclerView> {
        val page = launch().homePage() as HotFragment
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_anchor)
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        return page to list
    }

    private fun RecyclerView.ids() = (adapter as com.library.common.base.BaseRVAdapter<*>).list
        .map { (it as com.net.httpworker.entity.AnchorBean).id }

    @Test
    fun theUsersCountryIsPreselectedAndCountryTabsAndTheFilterReloadTheList() {
        PreferencesHolder.getInstance().store.put("user_country_name", "Colombia")
        val (page, list) = grid()
        waitFor { list.ids() == listOf(102, 105) }
        val tabs = page.requireView().findViewById<RecyclerView>(R.id.rv_country)
        tabs.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        tabs.layout(0, 0, 720, 100)
        val shown = (0 until tabs.childCount).map { tabs.getChildAt(it) }
        assertEquals(listOf("PH", "CO", "IN", "BR"), shown.map { it.findViewById<TextView>(R.id.tv_country_name).text.toString() })
        assertEquals(listOf(false, true, false, false), shown.map { it.isSelected })

        shown[2].tap()
        waitFor { list.ids() == listOf(103) }

        page.requireView().findViewById<View>(R.id.iv_filter).tap()
        var popup = shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow
        // a tap on the popup beside its rows closes it
        popup.contentView.performClick()
        assertTrue(!popup.isShowing)
        page.requireView().findViewById<View>(R.id.iv_filter).tap()
        popup = shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow
        val rows = popup.contentView.findViewById<LinearLayout>(R.id.ll_countries)
        (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.first { it.text == "Philippines" }.tap()
        waitFor { list.ids() == listOf(101, 104) }
        assertTrue(!popup.isShowing)
    }

    @Test
    fun rankButtonOpensTheRankWithItsPages() {
        post("v1/user/like", JsonObject().apply { addProperty("be_like", 104) })
        val (page, _) = grid()
        page.requireView().findViewById<View>(R.id.rank_btn).tap()
        val started = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(RankActivity::class.java.name, started.component!!.className)

        val rank = Robolectric.buildActivity(RankActivity::class.java, started).setup().get()
        ShadowLooper.idleMainLooper()
        val pager = rank.viewBinding!!.viewPager
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 720, 1280)
        ShadowLooper.idleMainLooper()
        fun names() = rank.supportFragmentManager.findFragmentByTag("f0")?.view
            ?.findViewById<RecyclerView>(R.id.rv_rank)?.let { rv -> (rv.adapter as com.library.common.base.BaseRVAdapter<*>).list
                .map { (it as com.net.httpworker.entity.RankData).nickname } } ?: emptyList()
        // The day's rank is by likes: Grace has the only one.
        waitFor { names().firstOrNull() == "Grace" }
        rank.viewBinding!!.tvRankWeek.tap()
        assertEquals(1, pager.currentItem)
        assertTrue(rank.viewBinding!!.tvRankWeek.isSelected)
    }
}
