package app.ads

import android.app.Activity
import ads.AdCallbackAdapter

/**
 * The app's ad network: placements by ad type, whether an ad is ready, and showing it.
 */
interface AdvertAdapter {
    fun getPlacementId(type: Int): String?

    fun isReady(placementId: String?): Boolean

    fun show(placementId: String?, activity: Activity, callback: AdCallbackAdapter)
}
