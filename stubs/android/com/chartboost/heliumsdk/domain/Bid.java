/*
 * Stand-in for the Helium SDK's Bid (no registry serves the SDK): one partner's bid of an auction answer, with what
 * the partner's load of it gives.
 */
package com.chartboost.heliumsdk.domain;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.ad.HeliumBannerAd;

import org.json.JSONObject;

import java.util.Timer;

public class Bid {
    public final AdIdentifier adIdentifier;
    public final String partnerName;
    public final String partnerPlacementName;
    public final HeliumBannerAd.Size size;
    public final String loadRequestId;
    /** The ad's markup (HTML) and the reward it grants, as the auction gave them. */
    public final String adm;
    public final String reward;
    public final double cpmPrice;
    public final double adRevenue;
    public final boolean isPreCachingBid;
    private final boolean mediation;
    public final Timer timeOut = new Timer(true);
    public long loadTimePartnerStart;
    public long loadTimePartnerEnd;
    public HeliumAdError error;

    public Bid(AdIdentifier adIdentifier, HeliumBannerAd.Size size, String partnerPlacementName, JSONObject json) {
        this.adIdentifier = adIdentifier;
        this.size = size;
        this.partnerPlacementName = partnerPlacementName;
        partnerName = json.optString("partner");
        loadRequestId = json.optString("load_request_id", null);
        adm = json.optString("adm");
        reward = json.optString("reward");
        cpmPrice = json.optDouble("price", 0);
        adRevenue = cpmPrice / 1000;
        isPreCachingBid = json.optBoolean("pre_cache");
        mediation = json.optBoolean("mediation");
    }

    /** A mediated bid comes from a partner's waterfall rather than from real-time bidding. */
    public boolean isMediation() {
        return mediation;
    }
}
