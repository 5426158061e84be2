/*
 * Stand-in for the Helium SDK's Ad (no registry serves the SDK): what the SDK keeps of one placement's ad, its load
 * state and the bids of its auction.
 */
package com.chartboost.heliumsdk.domain;

import com.chartboost.heliumsdk.ad.HeliumAd;

public class Ad {
    private static final String[] STATES = {"idle", "loading", "auctioned", "loaded", "showing", "shown", "expired"};

    public HeliumAd heliumAd;
    public final AdIdentifier adIdentifier;
    public String loadId;
    public int state;
    /** Null until the auction has answered. */
    public Bids bids;

    public Ad(HeliumAd heliumAd) {
        this.heliumAd = heliumAd;
        this.adIdentifier = new AdIdentifier(heliumAd.getAdType(), heliumAd.getPlacementName());
    }

    public String stateName() {
        return state >= 0 && state < STATES.length ? STATES[state] : String.valueOf(state);
    }
}
