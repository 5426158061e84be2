package app.ads

import android.app.Activity
import ads.AdCallbackAdapter

/**
 * Stand-in for the ad SDK, which is not rebuilt here: it has no placements and never has an ad ready, so callers
 * take their no-ad path.
 */
class DefaultAdvert : AdvertAdapter {
    override fun getPlacementId(type: Int): String? = null

    override fun isReady(placementId: String?): Boolean = false

    override fun show(placementId: String?, activity: Activity, callback: AdCallbackAdapter) {
    }
}
