/*
 * Response model listing the ad unit ids for rewarded and interstitial ads.
 */
package com.net.httpworker.entity

/**
 * The ad placements of the app.
 */
class AppConfigData {
    var rewardAdIds: List<String>? = null
    var interstitialAdIds: List<String>? = null
}
