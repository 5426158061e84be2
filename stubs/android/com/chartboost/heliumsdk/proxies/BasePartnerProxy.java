/*
 * Stand-in for the Helium SDK's BasePartnerProxy (no registry serves the SDK): the adapter between the mediation core
 * and one partner network's SDK, reporting back through PartnerProxyListener. initializationStatus: 0 not started,
 * 1 started, 2 ready, 3 failed.
 */
package com.chartboost.heliumsdk.proxies;

import android.view.View;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.domain.AdData;
import com.chartboost.heliumsdk.domain.AdIdentifier;
import com.chartboost.heliumsdk.domain.Bid;
import com.chartboost.heliumsdk.impl.Partner;

import org.json.JSONObject;

import java.util.Collection;
import java.util.HashMap;

public abstract class BasePartnerProxy {
    public interface PartnerProxyListener {
        void onPartnerProxySetupComplete(Partner partner, HeliumAdError error);

        void onPartnerProxyLoadedAd(Bid bid, View partnerBannerAdView, HeliumAdError error);

        void onPartnerProxyShowedAd(AdIdentifier adIdentifier, HeliumAdError error);

        void onPartnerProxyClosedAd(AdIdentifier adIdentifier, HeliumAdError error);

        void onPartnerProxyRecordedImpression(AdIdentifier adIdentifier, JSONObject partnerImpressionDetails, HeliumAdError error);

        void onPartnerProxyRewarded(AdIdentifier adIdentifier, String reward, Bid bid, HeliumAdError error);

        void onPartnerProxyClickedAd(AdIdentifier adIdentifier, HeliumAdError error);
    }

    public final Partner partner;
    public final PartnerProxyListener listener;
    public final Collection<Integer> validAdTypes;
    public volatile int initializationStatus;
    public String initializationMessage;
    public long startUpTime;
    /** The privacy settings the partner starts with. */
    public int gdpr = -1;
    public boolean userConsent;
    public Boolean ccpa;
    public boolean coppa;

    protected BasePartnerProxy(Partner partner, PartnerProxyListener listener, Collection<Integer> validAdTypes) {
        this.partner = partner;
        this.listener = listener;
        this.validAdTypes = validAdTypes;
    }

    public boolean isReady() {
        return initializationStatus == 2;
    }

    public void setGDPR(int gdpr) {
        this.gdpr = gdpr;
    }

    public void setUserConsent(boolean userConsent) {
        this.userConsent = userConsent;
    }

    public void setCCPA(boolean ccpa) {
        this.ccpa = ccpa;
    }

    public void setCOPPA(boolean coppa) {
        this.coppa = coppa;
    }

    /** Starts the partner's SDK; it reports through onPartnerProxySetupComplete. */
    public abstract void setUp();

    public abstract boolean readyToShow(Bid bid);

    /** Loads the bid's ad; it reports through onPartnerProxyLoadedAd. */
    public abstract void load(Bid bid, AdData data);

    public abstract void show(Bid bid);

    public String extractPartnerPlacementName(String partnerPlacementName) {
        return partnerPlacementName;
    }

    /** Puts the partner's latency (ms) into the map, then runs onUpdated. */
    public void updateBidderInfo(AdIdentifier adIdentifier, HashMap<String, Long> latencies, Runnable onUpdated) {
        synchronized (latencies) {
            latencies.put(partner.name, startUpTime / 1000000);
        }
        onUpdated.run();
    }
}
