package com.chartboost.heliumsdk.domain

import com.chartboost.heliumsdk.ad.HeliumBannerAd

/**
 * Contains the data passed from the given ad request to the ad object.
 *
 * @property placementId the ad placement ID associated with the request
 * @property adSize the banner ad size of the ad request, or null.
 */
public data class AdData(
    val adSize: HeliumBannerAd.Size?,
    val format: Int,
    val placementId: String,
    val adm: String?,
    val loadRequestIdentifier: String?,
    val adapterSettings: Map<String,String>?
)
