/*
 * Stand-in for the Helium SDK's Bids (no registry serves the SDK): an auction's answer, its bids in the order they are
 * tried, and the rewarded callback the publisher asked for.
 */
package com.chartboost.heliumsdk.domain;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.ad.HeliumBannerAd;
import com.chartboost.heliumsdk.impl.PartnerController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Bids {
    public static class RewardedCallbackData {
        public final String url;
        public final String method;
        public final String body;
        public final int retries;

        RewardedCallbackData(JSONObject json, JSONObject bidConfig) {
            url = json.optString("url");
            method = json.optString("method", "GET");
            body = json.optString("body", "{}");
            retries = json.optInt("retries", bidConfig.optInt("rewarded_callback_retries", 2));
        }
    }

    public final AdIdentifier adIdentifier;
    public final String auctionID;
    public final List<Bid> bids = new ArrayList<>();
    public final RewardedCallbackData rewardedCallbackData;
    /** Set when the answer holds no bid. */
    public final HeliumAdError error;
    private int activeBid;

    public Bids(PartnerController partnerController, AdIdentifier adIdentifier, String auctionId, HeliumBannerAd.Size size,
                JSONObject response, JSONObject bidConfig) {
        this.adIdentifier = adIdentifier;
        auctionID = response.optString("auction_id", auctionId == null ? "" : auctionId);
        JSONArray list = response.optJSONArray("bids");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject json = list.optJSONObject(i);
            String placement = partnerController.extractPartnerPlacementName(json.optString("partner"),
                    json.optString("partner_placement"));
            bids.add(new Bid(adIdentifier, size, placement, json));
        }
        JSONObject callback = response.optJSONObject("rewarded_callback");
        rewardedCallbackData = callback == null ? null : new RewardedCallbackData(callback, bidConfig);
        error = bids.isEmpty() ? new HeliumAdError("No bids for this auction", 2) : null;
    }

    public Bid getActiveBid() {
        return activeBid < bids.size() ? bids.get(activeBid) : null;
    }

    public void incrementActiveBid() {
        activeBid++;
    }

    public String getPartnerID() {
        Bid bid = getActiveBid();
        return bid == null ? "" : bid.partnerName;
    }

    /** What the winning-bid callback tells the app. */
    public HashMap<String, String> getBidInfo() {
        HashMap<String, String> info = new HashMap<>();
        Bid bid = getActiveBid();
        info.put("auction-id", auctionID);
        if (bid != null) {
            info.put("partner-id", bid.partnerName);
            info.put("price", String.valueOf(bid.cpmPrice));
        }
        return info;
    }
}
