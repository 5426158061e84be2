package app.ads

import android.app.Activity
import ads.AdCallbackAdapter

/**
 * The app's ad source: the placement of an ad kind, whether its ad is loaded, and showing it.
 */
interface AdvertAdapter {
    fun getPlacementId(type: Int): String?

    fun isReady(placementId: String?): Boolean

    fun show(placementId: String?, activity: Activity, callback: AdCallbackAdapter)
}
