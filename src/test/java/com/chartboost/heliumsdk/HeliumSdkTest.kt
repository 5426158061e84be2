/*
 * Runs the ad SDK against the backend's /helium endpoints and checks start-up, bidding, loading,
 * showing, clicks, closes, rewards and banner refresh. Each test first starts the SDK with a new
 * activity. One listener serves every ad and writes each callback as a short string into calls.
 * The tests compare those strings with the requests the backend recorded, read through
 * calls(path). Full-screen ads go through loadShowAndClick, which leaves the ad's dialog open so
 * the test can press its Close text.
 */
package com.chartboost.heliumsdk

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chartboost.heliumsdk.ad.HeliumAdError
import com.chartboost.heliumsdk.ad.HeliumBannerAd
import com.chartboost.heliumsdk.ad.HeliumBannerAdListener
import com.chartboost.heliumsdk.ad.HeliumInterstitialAd
import com.chartboost.heliumsdk.ad.HeliumRewardedAd
import com.chartboost.heliumsdk.ad.HeliumRewardedAdListener
import com.chartboost.heliumsdk.impl.BidLoadedEvent
import com.chartboost.heliumsdk.impl.HeliumGlobals
import com.chartboost.heliumsdk.impl.PartnerController
import com.dravodex.sdk.impl.AdWebView
import com.net.httpworker.BackendTest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class HeliumSdkTest : BackendTest() {
    /**
     * Callbacks can arrive from other threads while the test reads, so a copy-on-write list is
     * used.
     */
    private val calls = CopyOnWriteArrayList<String>()
    private val listener = object : HeliumRewardedAdListener, HeliumBannerAdListener {
        override fun didCache(placementName: String, error: HeliumAdError?) = record("cache", placementName, error)
        override fun didShow(placementName: String, error: HeliumAdError?) = record("show", placementName, error)
        override fun didClick(placementName: String, error: HeliumAdError?) = record("click", placementName, error)
        override fun didClose(placementName: String, error: HeliumAdError?) = record("close", placementName, error)
        override fun didReceiveWinningBid(placementName: String, bidInfo: HashMap<String, String>) {
            calls += "bid $placementName ${bidInfo["partner-id"]}"
        }

        override fun didReceiveReward(placementName: String, reward: String) {
            calls += "reward $placementName $reward"
        }
    }
    private lateinit var activity: Activity

    private fun record(what: String, placement: String, error: HeliumAdError?) {
        // An error appends its code, as in "show close_store_page error 11".
        calls += "$what $placement" + (error?.let { " error ${it.code}" } ?: "")
    }

    /**
     * Waits for the start callback and returns the error it gave, or null on success.
     */
    private fun start(): Error? {
        HeliumGlobals.baseUrl = backend.url() + "/helium"
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val result = mutableListOf<Error?>()
        HeliumSdk.start(activity, "sayhi-helium") { result += it }
        waitFor { result.isNotEmpty() }
        return result[0]
    }

    private fun calls(path: String) = backend.heliumCalls(path)

    private fun <T : View> find(view: View, type: Class<T>, text: String? = null): T? {
        // text is compared only through a TextView cast, so pass it only with a TextView type. The
        // search is depth first and returns the first match.
        if (type.isInstance(view) && (text == null || (view as TextView).text == text)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type, text)?.let { return it }
        return null
    }

    /** Loads and shows a full-screen ad, then clicks its link; gives the ad's dialog. */
    private fun loadShowAndClick(ad: com.chartboost.heliumsdk.ad.HeliumAd): View {
        val placement = ad.placementName
        HeliumSdk.load(ad)
        waitFor { "cache $placement" in calls }
        // A load must give exactly the winning-bid callback and then the cache callback, in that
        // order.
        assertEquals(listOf("bid $placement chartboost", "cache $placement"), calls)
        waitFor { calls("v1/bids").size == 1 }
        calls.clear()
        HeliumSdk.show(ad)
        waitFor { "show $placement" in calls && calls("v1/impression").size == 1 }
        val screen = ShadowDialog.getLatestDialog().window!!.decorView
        val page = find(screen, AdWebView::class.java)!!
        @Suppress("DEPRECATION")
        page.webViewClient.shouldOverrideUrlLoading(page, "https://example.org/store")
        waitFor { "click $placement" in calls && calls("v1/click").size == 1 }
        return screen
    }

    @Test
    fun startUpSetsUpThePartnerAndReportsSetupComplete() {
        assertNull(start())
        // The config request must carry the app id given to start.
        assertEquals("sayhi-helium", calls("v1/config").single()["app_id"].asString)
        HeliumSdk.load(HeliumInterstitialAd("close_store_page", listener))
        waitFor { calls("v1/bid").isNotEmpty() }
        assertEquals("chartboost", calls("v1/bid")[0]["partners"].asJsonArray[0].asJsonObject["name"].asString)
    }

    @Test
    fun interstitialLoadsOnTheWinningBidShowsAndIsRemovedAfterClose() {
        start()
        val ad = HeliumInterstitialAd("close_store_page", listener)
        // Showing before any load fails with error 11.
        HeliumSdk.show(ad)
        waitFor { calls.isNotEmpty() }
        assertEquals(listOf("show close_store_page error 11"), calls)
        calls.clear()

        val screen = loadShowAndClick(ad)
        find(screen, TextView::class.java, "Close")!!.performClick()
        waitFor { "close close_store_page" in calls }
        assertEquals(listOf("show close_store_page", "click close_store_page", "close close_store_page"), calls)

        calls.clear()
        // After close the ad cannot be shown again until it is reloaded: error 11 once more.
        HeliumSdk.show(ad)
        waitFor { calls.isNotEmpty() }
        assertEquals(listOf("show close_store_page error 11"), calls)
    }

    @Test
    fun rewardedAdGrantsItsRewardAndRetriesTheRefusedRewardedCallback() {
        start()
        val ad = HeliumRewardedAd("daily_box_receive", listener).apply { customData = "user 7" }
        val screen = loadShowAndClick(ad)
        find(screen, TextView::class.java, "Close")!!.performClick()
        waitFor { "close daily_box_receive" in calls && calls("v1/reward").size == 1 }
        // Close is the last callback, so the reward is the one just before it.
        assertEquals("reward daily_box_receive 10 diamonds", calls[calls.size - 2])

        // The stand-in refuses the first callback of an auction; the retry goes out a second later.
        waitFor {
            // Each poll moves the clock 100 ms so the delayed retry can fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            calls("v1/rewarded_callback").size == 2
        }
        // Three more seconds without a third callback show the retry happens once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val callbacks = calls("v1/rewarded_callback")
        assertEquals(2, callbacks.size)
        // The retried callback carries the custom data, the revenue and the partner.
        assertEquals(listOf("user 7", "0.004", "chartboost"), listOf("user", "revenue", "partner").map { callbacks[1][it].asString })
    }

    @Test
    fun bannerPlacesThePartnerViewAtItsSizeAndReloadsAfterTheRefreshTime() {
        start()
        val banner = HeliumBannerAd(activity, "home_banner", HeliumBannerAd.Size.STANDARD, listener)
        HeliumSdk.load(banner)
        waitFor { "cache home_banner" in calls }
        val first = banner.getChildAt(0)
        val density = activity.resources.displayMetrics.density
        // STANDARD is 320 by 50 dp; at density 1.5 that is 480 by 75 pixels.
        assertEquals((320 * density).toInt() to (50 * density).toInt(), first.layoutParams.width to first.layoutParams.height)
        HeliumSdk.show(banner)
        waitFor { "show home_banner" in calls }
        assertEquals(1, calls("v1/bid").size)

        // Thirty seconds on the looper clock trigger the refresh: a second bid request and a new
        // partner view replacing the first, with only one child kept.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        waitFor { banner.getChildAt(0) !== first }
        assertEquals(2, calls("v1/bid").size)
        assertEquals(1, banner.childCount)
        assertNotSame(first, banner.getChildAt(0))
    }

    @Test
    fun aFailedBidRequestOrAPartnerLoadTimeoutEndsTheLoadWithAnError() {
        start()
        HeliumSdk.load(HeliumInterstitialAd("broken_placement", listener))
        waitFor { calls.isNotEmpty() }
        // A placement whose bid request fails ends the load with error 11.
        assertEquals(listOf("cache broken_placement error 11"), calls)
        calls.clear()

        // The partner's load waits for the main thread, which this test holds until the load timeout has struck.
        PartnerController.timeOutSeconds = 0
        val loads = CopyOnWriteArrayList<BidLoadedEvent>()
        val watcher = object {
            @Subscribe
            fun onBidLoaded(event: BidLoadedEvent) {
                loads += event
            }
        }
        EventBus.getDefault().register(watcher)
        try {
            HeliumSdk.load(HeliumInterstitialAd("close_store_page", listener))
            val deadline = System.currentTimeMillis() + 5000
            // Plain sleeps, not waitFor, keep the main looper from running until the event arrives
            // or 5 s pass; first throws if none came.
            while (loads.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(5)
            assertEquals(12, loads.first().error!!.code)
            waitFor { calls.isNotEmpty() }
            // The listener's cache callback carries code 0 even though the bid event reported 12.
            assertEquals("cache close_store_page error 0", calls.first())
        } finally {
            // Unregistered in finally so a failed assert does not leave the watcher on the shared
            // bus.
            EventBus.getDefault().unregister(watcher)
        }
    }
}
