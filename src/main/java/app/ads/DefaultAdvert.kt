package app.ads

import android.app.Activity
import ads.AdCallbackAdapter

/**
 * The ad network while no ad SDK is set up: it has no placements and no ad is ever ready.
 */
class DefaultAdvert : AdvertAdapter {
    override fun getPlacementId(type: Int): String? = null

    override fun isReady(placementId: String?): Boolean = false

    override fun show(placementId: String?, activity: Activity, callback: AdCallbackAdapter) {}
}
