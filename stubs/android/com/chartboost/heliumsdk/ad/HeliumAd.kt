/*
 * Stand-ins for the Helium SDK's ad types (no registry serves the SDK): HeliumAd, the interstitial and rewarded ads and
 * the listeners the SDK calls back. Ad types: 0 interstitial, 1 rewarded, 2 banner (HeliumBannerAd).
 */
package com.chartboost.heliumsdk.ad

import com.chartboost.heliumsdk.domain.Keywords

interface HeliumAd {
    val adType: Int
    val placementName: String
    val keywords: Keywords
}

interface HeliumInterstitialAdListener {
    fun didCache(placementName: String, error: HeliumAdError?)
    fun didReceiveWinningBid(placementName: String, bidInfo: HashMap<String, String>)
    fun didShow(placementName: String, error: HeliumAdError?)
    fun didClick(placementName: String, error: HeliumAdError?)
    fun didClose(placementName: String, error: HeliumAdError?)
}

interface HeliumRewardedAdListener : HeliumInterstitialAdListener {
    fun didReceiveReward(placementName: String, reward: String)
}

interface HeliumBannerAdListener : HeliumInterstitialAdListener

class HeliumInterstitialAd(
    override val placementName: String,
    val heliumInterstitialAdListener: HeliumInterstitialAdListener
) : HeliumAd {
    override val adType = 0
    override val keywords = Keywords()
}

/**
 * [customData] goes into the rewarded callback that the publisher's server gets.
 */
class HeliumRewardedAd(
    override val placementName: String,
    val heliumRewardedAdListener: HeliumRewardedAdListener
) : HeliumAd {
    override val adType = 1
    override val keywords = Keywords()
    var customData: String? = null
}
