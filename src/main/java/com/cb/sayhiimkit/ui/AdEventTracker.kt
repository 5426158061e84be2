/*
 * Forwards ad callbacks to analytics, tagging each event with the placement given at construction.
 * In mode 0, a revenue event also closes the hosting chat screen after it is reported.
 */
package com.cb.sayhiimkit.ui

import com.cb.report.AnalyticsTracker
import ads.AdCallbackAdapter
import ads.AdInfo

class AdEventTracker(
    private val mode: Int,
    private val activity: ChattingActivity,
    private val placement: Any?
) : AdCallbackAdapter() {

    override fun onAdRevenue(info: AdInfo?) {
        // Every nullable field except revenue falls back to an empty string. Because info is
        // asserted non-null, a null argument throws before anything is tracked.
        AnalyticsTracker.track(
            "ad_revenue", mapOf(
                "countryCode" to (info!!.countryCode ?: ""), "revenue" to info!!.revenue,
                "currency" to (info!!.currency ?: ""), "networkName" to (info!!.networkName ?: ""),
                "adUnitild" to (info!!.adUnitId ?: ""), "adFormat" to (info!!.adFormat ?: ""),
                "placement" to placement
            )
        )
        // Mode 0 closes the chat once the revenue event has been reported
        if (mode == 0) activity.finish()
    }

    override fun onAdShow(info: AdInfo?) = AnalyticsTracker.track(
        "ad_show",
        mapOf("placement_id" to (info!!.placementId ?: ""), "adFormat" to (info!!.adFormat ?: ""), "placement" to placement)
    )

    override fun onAdComplete(info: AdInfo?) = AnalyticsTracker.track(
        "ad_complete",
        mapOf("placement_id" to (info!!.placementId ?: ""), "adFormat" to (info!!.adFormat ?: ""), "placement" to placement)
    )
}
