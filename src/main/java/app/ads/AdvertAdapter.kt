package app.ads

import android.app.Activity
import ads.AdCallbackAdapter

/**
 * The ad network the app shows its ads through. type 1 is the interstitial placement.
 */
interface AdvertAdapter {
    fun getPlacementId(type: Int): String?
    fun isReady(placementId: String?): Boolean
    fun show(placementId: String?, activity: Activity, callback: AdCallbackAdapter)
}
