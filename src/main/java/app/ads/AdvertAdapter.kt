/*
 * initAd creates the ads and preloadAd loads them; isReady and show then use the ids from
 * getPlacementId.
 */
package app.ads

import android.app.Activity
import ads.AdCallbackAdapter

/**
 * The app's ads: made and loaded on the main screen, shown where a screen asks for one.
 */
interface AdvertAdapter {
    fun initAd(activity: Activity)

    fun preloadAd(activity: Activity)

    /** The placement id of an ad type (TYPE_REWARD or TYPE_INTERSTITIAL), null when the app config has none. */
    fun getPlacementId(type: Int): String?

    fun isReady(placementId: String?): Boolean

    /**
     * Results arrive only through callback, failure to show included.
     */
    fun show(placementId: String?, activity: Activity, callback: AdCallbackAdapter)

    companion object {
        const val TYPE_REWARD = 0
        const val TYPE_INTERSTITIAL = 1
    }
}
