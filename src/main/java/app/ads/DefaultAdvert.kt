/*
 * Keeps one ad object per placement id in two maps, plus the callback of each ad being shown.
 * initAd must run after AdIdCache is filled and before preloadAd; show registers the caller's
 * callback, and the inner listeners relay the ad SDK's events to it, dropping it when the ad
 * closes or fails.
 */
package app.ads

import android.app.Activity
import android.util.Log
import ads.AdCallbackAdapter
import ads.AdInfo
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener

/**
 * The ads over the AnyThink SDK: an interstitial ad for each id of AdIdCache.interstitialAdIds and a rewarded video
 * for each of AdIdCache.rewardAdIds. An ad that closes is loaded again for the next time.
 */
class DefaultAdvert : AdvertAdapter {
    /**
     * Keyed by placement id; an id in both lists gets an ad in each map, and lookups check
     * interstitials first.
     */
    private val interstitials = HashMap<String, ATInterstitial>()
    private val rewards = HashMap<String, ATRewardVideoAd>()

    /** The callback of each placement's ad being shown. */
    private val showing = HashMap<String, AdCallbackAdapter>()

    /**
     * getOrPut makes this repeatable: ids already present keep their ad, new ids are added, and
     * ids since dropped from AdIdCache stay. Each ad keeps the activity of the call that made it.
     */
    override fun initAd(activity: Activity) {
        AdIdCache.interstitialAdIds?.forEach { id ->
            interstitials.getOrPut(id) { ATInterstitial(activity, id).apply { setAdListener(InterstitialListener(id, this)) } }
        }
        AdIdCache.rewardAdIds?.forEach { id ->
            rewards.getOrPut(id) { ATRewardVideoAd(activity, id).apply { setAdListener(RewardListener(id, this)) } }
        }
    }

    override fun preloadAd(activity: Activity) {
        // Only ads not yet ready load, so a second call leaves filled ads alone.
        interstitials.values.filterNot { it.isAdReady }.forEach { it.load() }
        rewards.values.filterNot { it.isAdReady }.forEach { it.load() }
    }

    /**
     * Always the first id of the list, so [a, b] gives a; an empty or unset list gives null.
     */
    override fun getPlacementId(type: Int): String? = when (type) {
        AdvertAdapter.TYPE_REWARD -> AdIdCache.rewardAdIds?.firstOrNull()
        AdvertAdapter.TYPE_INTERSTITIAL -> AdIdCache.interstitialAdIds?.firstOrNull()
        else -> null
    }

    /**
     * An interstitial's answer wins when an id is in both maps; an unknown or null id gives false.
     */
    override fun isReady(placementId: String?): Boolean =
        interstitials[placementId]?.isAdReady ?: rewards[placementId]?.isAdReady ?: false

    override fun show(placementId: String?, activity: Activity, callback: AdCallbackAdapter) {
        val interstitial = interstitials[placementId]
        val reward = rewards[placementId]
        // A null or unknown id fails at once through the callback, without entering showing.
        if (placementId == null || interstitial == null && reward == null) {
            callback.onAdShowFailed(AdInfo(placementId = placementId))
            return
        }
        // Stored before show so the listeners' events find it; a second show on the same id
        // replaces the earlier callback.
        showing[placementId] = callback
        if (interstitial != null) interstitial.show(activity) else reward?.show(activity)
    }

    /**
     * Maps the SDK's fields by position onto AdInfo, ending with the publisher revenue as revenue.
     */
    private fun ATAdInfo.toAdInfo() = AdInfo(
        topOnPlacementId, topOnAdFormat, country, currency, networkName, networkPlacementId, publisherRevenue
    )

    /**
     * Leaves the callback in showing so the later close or reward still reaches it.
     */
    private fun shown(id: String, info: ATAdInfo) {
        showing[id]?.onAdShow(info.toAdInfo())
        showing[id]?.onAdRevenue(info.toAdInfo())
    }

    private fun failed(id: String, error: AdError) {
        Log.w("DefaultAdvert", "$id: ${error.fullErrorInfo}")
        // Once removed, later events for this id reach nobody until show registers a callback
        // again.
        showing.remove(id)?.onAdShowFailed(AdInfo(placementId = id))
    }

    private inner class InterstitialListener(val id: String, val ad: ATInterstitial) : ATInterstitialListener {
        override fun onInterstitialAdLoaded() {}

        /**
         * Load failures only log; no callback is told.
         */
        override fun onInterstitialAdLoadFail(error: AdError) {
            Log.w("DefaultAdvert", "$id: ${error.fullErrorInfo}")
        }

        override fun onInterstitialAdShow(info: ATAdInfo) = shown(id, info)

        override fun onInterstitialAdClose(info: ATAdInfo) {
            // Removes the callback first, then reloads for the next show.
            showing.remove(id)?.onAdClose(info.toAdInfo())
            ad.load()
        }

        override fun onInterstitialAdVideoError(error: AdError) = failed(id, error)
    }

    private inner class RewardListener(val id: String, val ad: ATRewardVideoAd) : ATRewardVideoListener {
        override fun onRewardedVideoAdLoaded() {}

        override fun onRewardedVideoAdFailed(error: AdError) {
            Log.w("DefaultAdvert", "$id: ${error.fullErrorInfo}")
        }

        override fun onRewardedVideoAdPlayStart(info: ATAdInfo) = shown(id, info)

        override fun onReward(info: ATAdInfo) {
            // Leaves the callback in place so the close event can still reach it.
            showing[id]?.onAdComplete(info.toAdInfo())
        }

        override fun onRewardedVideoAdClosed(info: ATAdInfo) {
            showing.remove(id)?.onAdClose(info.toAdInfo())
            ad.load()
        }

        /**
         * A play failure goes through failed, like an interstitial's video error.
         */
        override fun onRewardedVideoAdPlayFailed(error: AdError, info: ATAdInfo) = failed(id, error)
    }
}
