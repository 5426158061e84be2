/*
 * Each step waits on a set of callback names that the shared listener fills, idling the main
 * looper in 50 ms steps. start must report didInitialize before any load. Each ad is then loaded,
 * shown, and, if it is full screen, closed through the Close button of its dialog. At the end the
 * Backend's recorded Helium calls are printed.
 */
package start

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.chartboost.heliumsdk.HeliumSdk
import com.chartboost.heliumsdk.ad.HeliumAd
import com.chartboost.heliumsdk.ad.HeliumAdError
import com.chartboost.heliumsdk.ad.HeliumBannerAd
import com.chartboost.heliumsdk.ad.HeliumBannerAdListener
import com.chartboost.heliumsdk.ad.HeliumInterstitialAd
import com.chartboost.heliumsdk.ad.HeliumRewardedAd
import com.chartboost.heliumsdk.ad.HeliumRewardedAdListener
import com.chartboost.heliumsdk.impl.HeliumGlobals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The Helium example (README), not a test: starts the ad SDK against the backend stand-in's Helium host, loads and
 * shows an interstitial, a rewarded ad and a banner, closes the full-screen ads, and prints every callback.
 */
@RunWith(RobolectricTestRunner::class)
class HeliumExample {
    /**
     * Holds "callback placement" strings. Because it is a set, a repeated event counts once.
     */
    private val done = mutableSetOf<String>()
    /**
     * One object implements both listener interfaces, so the same listener is passed to every ad.
     * Each callback only prints and records.
     */
    private val listener = object : HeliumRewardedAdListener, HeliumBannerAdListener {
        override fun didCache(placementName: String, error: HeliumAdError?) = print("didCache", placementName, error)
        override fun didShow(placementName: String, error: HeliumAdError?) = print("didShow", placementName, error)
        override fun didClick(placementName: String, error: HeliumAdError?) = print("didClick", placementName, error)
        override fun didClose(placementName: String, error: HeliumAdError?) = print("didClose", placementName, error)
        override fun didReceiveWinningBid(placementName: String, bidInfo: HashMap<String, String>) =
            print("didReceiveWinningBid", placementName, bidInfo)

        override fun didReceiveReward(placementName: String, reward: String) = print("didReceiveReward", placementName, reward)
    }

    private fun print(callback: String, placement: String, detail: Any?) {
        // A null detail prints the placement alone, for example "  didCache(home_banner)".
        println("  $callback($placement${detail?.let { ", $it" } ?: ""})")
        done += "$callback $placement"
    }

    private fun waitFor(what: String) {
        // Gives up silently after 10 s. Each round sleeps 5 ms for the SDK's threads and advances
        // the main-looper clock by 50 ms, so delayed posts also run.
        val deadline = System.currentTimeMillis() + 10000
        while (what !in done && System.currentTimeMillis() < deadline) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /**
     * Searches depth first for the first TextView whose text is "Close", and returns null when
     * there is none.
     */
    private fun closeButton(view: View): View? = when {
        view is TextView && view.text == "Close" -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { closeButton(view.getChildAt(it)) }
        else -> null
    }

    private fun loadAndShow(ad: HeliumAd) {
        println("== ${ad.javaClass.simpleName} ${ad.placementName}")
        HeliumSdk.load(ad)
        waitFor("didCache ${ad.placementName}")
        HeliumSdk.show(ad)
        waitFor("didShow ${ad.placementName}")
        // The banner shows inside the activity's layout. Only the other ads are looked for in a
        // dialog.
        if (ad !is HeliumBannerAd) {
            val dialog: Dialog = ShadowDialog.getLatestDialog()
            // The latest dialog is the one this show opened. If it has no Close button, the !!
            // throws a NullPointerException.
            closeButton(dialog.window!!.decorView)!!.performClick()
            waitFor("didClose ${ad.placementName}")
        }
    }

    @Test
    fun run() {
        val backend = Backend(0).start()
        // Set before start, so the SDK's first requests already go to the local backend.
        HeliumGlobals.baseUrl = backend.url() + "/helium"
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        println("== HeliumSdk.start")
        HeliumSdk.start(activity, "sayhi-helium") { print("didInitialize", "sayhi-helium", it) }
        waitFor("didInitialize sayhi-helium")
        loadAndShow(HeliumInterstitialAd("close_store_page", listener))
        loadAndShow(HeliumRewardedAd("daily_box_receive", listener).apply { customData = "example" })
        val banner = HeliumBannerAd(activity, "home_banner", HeliumBannerAd.Size.STANDARD, listener)
        activity.setContentView(banner)
        loadAndShow(banner)
        // Prints the view the banner placed inside itself and its layout size in pixels for
        // STANDARD.
        println("== banner holds ${banner.getChildAt(0).javaClass.simpleName} " +
                "${banner.getChildAt(0).layoutParams.width}x${banner.getChildAt(0).layoutParams.height} px")
        // Gives the SDK's background posts time to reach the backend before its calls are counted.
        Thread.sleep(300)
        println("== Helium host got: " + listOf("v1/config", "v1/bid", "v1/bids", "v1/impression", "v1/reward",
            "v1/rewarded_callback", "v2/event/logs").joinToString { "$it ×${backend.heliumCalls(it).size}" })
        backend.stop()
    }
}
