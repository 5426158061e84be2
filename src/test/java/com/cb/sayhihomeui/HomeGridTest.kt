/*
 * Robolectric tests of the home grid, its B list and the rank screen. The first test puts in place
 * a last known GPS location and a geocoder answer for Colombia, then runs the login screen, so the
 * grid opens on the CO tab. It then checks that country tabs and the filter popup reload the grid.
 * The second test swaps the saved token for one the backend refuses, waits for each page's retry
 * control, puts the real token back and taps retry. Lists get explicit measure and layout calls
 * because they create no child views before a layout pass. The geocoder is emptied after each
 * test.
 */
package com.cb.sayhihomeui

import android.Manifest
import android.app.Application
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cb.sayhibaseres.MultipleView
import com.cb.sayhihomeui.activity.RankActivity
import com.cb.sayhihomeui.fragment.BHotFragment
import com.cb.sayhihomeui.fragment.HotFragment
import com.cb.sayhiloginui.LoginActivity
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import prefs.PreferencesHolder
import util.LocationHelper
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class HomeGridTest : HomeHost() {
    /**
     * Launches the main screen and lays the anchor list out at 720 by 1280 so that rows exist. It
     * does not wait, so callers wait for the data they expect.
     */
    private fun grid(): Pair<HotFragment, RecyclerView> {
        val page = launch().homePage() as HotFragment
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_anchor)
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        return page to list
    }

    /**
     * Returns the anchor ids in the adapter's list, in order. The casts are needed because the
     * adapter and its items are typed generically here.
     */
    private fun RecyclerView.ids() = (adapter as com.library.common.base.BaseRVAdapter<*>).list
        .map { (it as com.net.httpworker.entity.AnchorBean).id }

    /**
     * Gives the shadow of the geocoder that LocationHelper uses, so a test decides which address a
     * location resolves to.
     */
    private val geocoder get() = shadowOf(LocationHelper.getInstance().geocoder)

    /**
     * Removes the addresses that a test set, so that those answers do not carry into later tests.
     */
    @After
    fun noAddresses() = geocoder.setFromLocation(emptyList())

    @Test
    fun theCountryOfTheLoginsLocationIsPreselectedAndCountryTabsAndTheFilterReloadTheList() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 4.71; longitude = -74.07 })
        geocoder.setFromLocation(listOf(Address(Locale.ENGLISH).apply { countryName = "Colombia"; countryCode = "CO" }))
        // The login screen's setup runs while the location and the geocoder answer are in place.
        // The grid built afterwards loads the CO anchors 102 and 105.
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        val (page, list) = grid()
        waitFor { list.ids() == listOf(102, 105) }
        val tabs = page.requireView().findViewById<RecyclerView>(R.id.rv_country)
        tabs.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        tabs.layout(0, 0, 720, 100)
        // The tabs appear as PH, CO, IN, BR, and only the tab for the country taken from the
        // location is selected.
        val shown = (0 until tabs.childCount).map { tabs.getChildAt(it) }
        assertEquals(listOf("PH", "CO", "IN", "BR"), shown.map { it.findViewById<TextView>(R.id.tv_country_name).text.toString() })
        assertEquals(listOf(false, true, false, false), shown.map { it.isSelected })

        // Tapping the third tab, IN, reloads the grid with anchor 103 alone.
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
        // Picking Philippines from the filter's rows reloads the grid with 101 and 104 and closes
        // the popup.
        waitFor { list.ids() == listOf(101, 104) }
        assertTrue(!popup.isShowing)

        // The B list lists the user's country too.
        val home = page.requireParentFragment()
        // The mode control swaps the page for a BHotFragment in the parent's child fragments,
        // where it is then the only fragment.
        page.requireView().findViewById<View>(R.id.iv_mode).tap()
        val bList = home.childFragmentManager.fragments.single() as BHotFragment
        waitFor { bList.requireView().findViewById<RecyclerView>(R.id.rv_anchor).ids() == listOf(102, 105) }
    }

    /** A request refused as from an unknown session fails like a lost connection; the retry then loads. */
    @Test
    fun theGridTheListAndTheRankShowTheirRetryAfterAFailedRequestAndTheRetryLoads() {
        // The real token is kept so it can be put back after each refused request.
        val token = PreferencesHolder.getInstance().token
        // A retry counts as shown only when both the state view and its refresh text are visible.
        fun MultipleView.retryShown() = visibility == View.VISIBLE && refreshText.visibility == View.VISIBLE
        fun MultipleView.retry() = refreshText.tap()

        val (page, list) = grid()
        waitFor { list.ids().isNotEmpty() }
        val tabs = page.requireView().findViewById<RecyclerView>(R.id.rv_country)
        tabs.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        tabs.layout(0, 0, 720, 100)
        // With the token replaced, the request from the next tab tap is refused and the grid shows
        // its retry state.
        PreferencesHolder.getInstance().token = "ended"
        tabs.getChildAt(2).tap()
        val gridState = page.requireView().findViewById<MultipleView>(R.id.multiple_view)
        waitFor { gridState.retryShown() }
        PreferencesHolder.getInstance().token = token
        gridState.retry()
        waitFor { list.ids() == listOf(103) && gridState.visibility == View.GONE }

        // The B list's countries come with the session, its anchors without.
        page.requireView().findViewById<View>(R.id.iv_mode).performClick()
        val home = page.requireParentFragment()
        // Runs the pending swap at once so that the B list exists before the token is replaced.
        home.childFragmentManager.executePendingTransactions()
        PreferencesHolder.getInstance().token = "ended"
        val bList = home.childFragmentManager.fragments.single() as BHotFragment
        val listState = bList.requireView().findViewById<MultipleView>(R.id.multiple_view)
        waitFor { listState.retryShown() }
        PreferencesHolder.getInstance().token = token
        listState.retry()
        waitFor { bList.requireView().findViewById<RecyclerView>(R.id.rv_anchor).ids().isNotEmpty() && listState.visibility == View.GONE }

        // The rank screen starts with the refused token, so its first page's request fails.
        PreferencesHolder.getInstance().token = "ended"
        val rank = Robolectric.buildActivity(RankActivity::class.java).setup().get()
        val pager = rank.viewBinding!!.viewPager
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 720, 1280)
        ShadowLooper.idleMainLooper()
        // ViewPager2's FragmentStateAdapter tags each fragment with "f" plus its item id, so "f0"
        // is the first page, the day rank.
        val day = rank.supportFragmentManager.findFragmentByTag("f0")!!.requireView()
        val rankState = day.findViewById<MultipleView>(R.id.multiple_view)
        waitFor { rankState.retryShown() }
        PreferencesHolder.getInstance().token = token
        rankState.retry()
        waitFor { day.findViewById<RecyclerView>(R.id.rv_rank).adapter!!.itemCount > 0 && rankState.visibility == View.GONE }
    }

    @Test
    fun rankButtonOpensTheRankWithItsPages() {
        // One like is posted for anchor 104, making it the only anchor with likes in the day rank.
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
        // Tapping the week tab moves the pager to page 1 and marks that tab selected.
        rank.viewBinding!!.tvRankWeek.tap()
        assertEquals(1, pager.currentItem)
        assertTrue(rank.viewBinding!!.tvRankWeek.isSelected)
    }
}
