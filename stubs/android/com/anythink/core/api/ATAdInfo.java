// Stand-in for the AnyThink ad SDK's impression info (see ATSDK): the stand-in's ads earn nothing.
package com.anythink.core.api;

import java.util.Locale;

public class ATAdInfo {
    private final String placementId;
    private final String format;

    public ATAdInfo(String placementId, String format) {
        this.placementId = placementId;
        this.format = format;
    }

    public String getTopOnPlacementId() {
        return placementId;
    }

    public String getTopOnAdFormat() {
        return format;
    }

    /**
     * Gives the TopOn placement id again, whereas the AnyThink SDK gives the ad network's own
     * placement id here.
     */
    public String getNetworkPlacementId() {
        return placementId;
    }

    public String getNetworkName() {
        return "stand-in";
    }

    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public String getCurrency() {
        return "USD";
    }

    public double getPublisherRevenue() {
        return 0.0;
    }
}
