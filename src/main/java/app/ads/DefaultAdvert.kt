package app.ads

import android.app.Activity
import ads.AdCallbackAdapter

/**
 * The app's ad adapter while no ad network is joined: no placement, no ad ever ready.
 */
class DefaultAdvert : AdvertAdapter {
    override fun getPlacementId(type: Int): String? = null

    override fun isReady(placementId: String?): Boolean = false

    override fun show(placementId: String?, activity: Activity, callback: AdCallbackAdapter) {
    }
}
