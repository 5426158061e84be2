/*
 * Stand-ins for the Helium SDK's requests (no registry serves the SDK), sent by RequestExecutor to the Helium host of
 * HeliumGlobals.baseUrl: config, bid, the auction's result, click, impression, reward and bidder info; and the
 * publisher's rewarded callback to the URL the auction gave.
 */
package com.chartboost.heliumsdk.impl

import com.chartboost.heliumsdk.HeliumSdk
import com.chartboost.heliumsdk.ad.HeliumBannerAd
import com.chartboost.heliumsdk.domain.AdIdentifier
import com.chartboost.heliumsdk.domain.Bids
import com.chartboost.heliumsdk.domain.Keywords
import com.chartboost.heliumsdk.proxies.BasePartnerProxy
import org.json.JSONArray
import org.json.JSONObject

private typealias Listener = HeliumRequest.RequestListener

private fun url(path: String) = HeliumGlobals.baseUrl + "/" + path

internal class ConfigRequest(private val appId: String, listener: Listener) :
    HeliumRequest(listener, url("v1/config"), "POST") {
    override fun prepare() = addBodyParam(body!!, "app_id", appId)
}

internal class BidRequest(
    private val keywords: Keywords, private val adIdentifier: AdIdentifier, private val auctionId: String?,
    private val size: HeliumBannerAd.Size?, private val showCount: Int, listener: Listener,
    private val proxies: ArrayList<BasePartnerProxy>, private val serviceContext: ServiceContext
) : HeliumRequest(listener, url("v1/bid"), "POST") {
    override fun prepare() {
        val body = body!!
        addBodyParam(body, "app_id", HeliumSdk.getAppId())
        addBodyParam(body, "auction_id", auctionId)
        addBodyParam(body, "placement", adIdentifier.placementName)
        addBodyParam(body, "placement_type", adIdentifier.getPlacementType())
        addBodyParam(body, "size", size?.name?.lowercase())
        addBodyParam(body, "show_count", showCount)
        addBodyParam(body, "keywords", keywords.toJson())
        addBodyParam(body, "partners", JSONArray(proxies.filter { it.isReady }.map {
            JSONObject().put("name", it.partner.name).put("version", it.partner.version)
        }))
        addBodyParam(body, "device", serviceContext.device().put("advertising_id", getAdvertisingId() ?: ""))
    }
}

/** Reports the auction whose ad has loaded, with its winning bid. */
internal class BidsRequest(private val bids: Bids, listener: Listener) : HeliumRequest(listener, url("v1/bids"), "POST") {
    override fun prepare() {
        addBodyParam(body!!, "auction_id", bids.auctionID)
        addBodyParam(body!!, "bid", JSONObject(bids.bidInfo))
    }
}

internal open class AuctionEventRequest(private val auctionId: String?, path: String, listener: Listener) :
    HeliumRequest(listener, url(path), "POST") {
    override fun prepare() = addBodyParam(body!!, "auction_id", auctionId)
}

internal class ClickRequest(auctionId: String?, listener: Listener) : AuctionEventRequest(auctionId, "v1/click", listener)

internal class ImpressionRequest(auctionId: String?, listener: Listener) :
    AuctionEventRequest(auctionId, "v1/impression", listener)

internal class RewardRequest(auctionId: String?, listener: Listener) : AuctionEventRequest(auctionId, "v1/reward", listener)

internal class BidderInfoRequest(
    private val placement: String, private val placementType: String, private val loadId: String?,
    private val state: String, listener: Listener
) : HeliumRequest(listener, url("v1/bidder_info"), "POST") {
    override fun prepare() {
        addBodyParam(body!!, "placement", placement)
        addBodyParam(body!!, "placement_type", placementType)
        addBodyParam(body!!, "load_id", loadId)
        addBodyParam(body!!, "state", state)
        addBodyParam(body!!, "latency", JSONObject(PartnerController.latencyMeasurements))
    }
}

/** [body] goes with a POST only. */
internal class RewardedCallbackRequest(listener: Listener, url: String, method: String, body: JSONObject?) :
    HeliumRequest(listener, url, method) {
    init {
        if (method == "POST") this.body = body ?: JSONObject()
    }

    override fun prepare() {}
}
