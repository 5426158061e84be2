/*
 * Stand-in for the Helium SDK's Mintegral partner proxy (no registry serves the SDK): its partner placement names are
 * "placementId:adUnitId". No partner of the stand-in SDK is this one.
 */
package com.chartboost.heliumsdk.proxies;

import com.chartboost.heliumsdk.impl.Partner;

import java.util.Collection;

public abstract class MintegralProxy extends BasePartnerProxy {
    protected MintegralProxy(Partner partner, PartnerProxyListener listener, Collection<Integer> validAdTypes) {
        super(partner, listener, validAdTypes);
    }

    public String extractPartnerAdUnitId(String partnerPlacementName) {
        int colon = partnerPlacementName.indexOf(':');
        return colon < 0 ? "" : partnerPlacementName.substring(colon + 1);
    }
}
