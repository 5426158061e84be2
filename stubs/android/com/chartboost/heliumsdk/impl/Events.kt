/*
 * Stand-ins for the Helium SDK's internal events (no registry serves the SDK), posted on EventBus between its parts.
 */
package com.chartboost.heliumsdk.impl

import android.view.View
import com.chartboost.heliumsdk.ad.HeliumAdError
import com.chartboost.heliumsdk.domain.AdIdentifier
import com.chartboost.heliumsdk.domain.Bid
import com.chartboost.heliumsdk.domain.Bids
import org.json.JSONObject

/** A partner has started ([complete]: no partner is still starting), or the setup timed out. */
class SetupCompleteEvent(@JvmField val error: HeliumAdError?, @JvmField val partner: Partner?, @JvmField val complete: Boolean)

/** The auction's answer. */
class BidsLoadedEvent(@JvmField val adIdentifier: AdIdentifier, @JvmField val bids: Bids, @JvmField val error: HeliumAdError?)

/** A partner's load of one bid. */
class BidLoadedEvent(@JvmField val adIdentifier: AdIdentifier, @JvmField val view: View?, @JvmField val error: HeliumAdError?)

/** The end of a placement's load, over all its bids. */
class BidLoadResultEvent(
    @JvmField val adIdentifier: AdIdentifier, @JvmField val bannerView: View?, @JvmField val error: HeliumAdError?
)

class PreCacheBidEvent(@JvmField val bid: Bid, @JvmField val error: HeliumAdError?, @JvmField val view: View?)

class ShowEvent(@JvmField val adIdentifier: AdIdentifier, @JvmField val error: HeliumAdError?)

class CloseEvent(@JvmField val adIdentifier: AdIdentifier, @JvmField val error: HeliumAdError?)

class ClickEvent(@JvmField val adIdentifier: AdIdentifier, @JvmField val error: HeliumAdError?)

class ImpressionEvent(
    @JvmField val adIdentifier: AdIdentifier, @JvmField val details: JSONObject?, @JvmField val error: HeliumAdError?
)

class RewardEvent(
    @JvmField val adIdentifier: AdIdentifier, @JvmField val reward: String, @JvmField val bid: Bid,
    @JvmField val error: HeliumAdError?
)
