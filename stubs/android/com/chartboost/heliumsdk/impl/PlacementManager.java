/*
 * Stand-in for the Helium SDK's PlacementManager (no registry serves the SDK): the placements' refresh settings, and
 * the proxy auctions of the bids that partners have pre-cached, run on one thread before the bid request goes out.
 */
package com.chartboost.heliumsdk.impl;

import android.content.SharedPreferences;

import com.chartboost.heliumsdk.domain.AdIdentifier;
import com.chartboost.heliumsdk.domain.Bid;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class PlacementManager {
    public interface ProxyAuctionListener {
        void onProxyAuctionFinished();
    }

    public static class ProxyAuction {
        public final AdIdentifier adIdentifier;
        public final ArrayList<Bid> bids;
        public final ProxyAuctionListener listener;

        public ProxyAuction(AdIdentifier adIdentifier, ArrayList<Bid> bids, ProxyAuctionListener listener) {
            this.adIdentifier = adIdentifier;
            this.bids = bids;
            this.listener = listener;
        }
    }

    public final Object lock = new Object();
    public final SharedPreferences preferences;
    public final List<Bid> proxyBids = new CopyOnWriteArrayList<>();
    public final Map<AdIdentifier, ProxyAuction> pendingAuctions = new ConcurrentHashMap<>();
    public final Executor executor = Executors.newSingleThreadExecutor();

    public PlacementManager(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** {"placements": [{"name", "refresh" (s)}]}: the refresh times of the banners; kept as the last known good. */
    public static void applyPlacements(PlacementManager manager, JSONObject json) {
        JSONArray placements = json.optJSONArray("placements");
        for (int i = 0; placements != null && i < placements.length(); i++) {
            JSONObject placement = placements.optJSONObject(i);
            PlacementLimits.INSTANCE.getLimits().put(placement.optString("name"), placement.optInt("refresh"));
        }
        manager.preferences.edit().putString("HELIUM_PLACEMENTS_IDENTIFIER", json.toString()).apply();
    }
}
