/*
 * Holds the partner proxies by name and routes work to them: loading bids, starting partner SDKs,
 * refreshing bidder info and forwarding ad lifecycle callbacks. loadBid checks the bid's proxy and
 * either reports a result at once or starts a partner load guarded by a LoadTimeoutTask. Every
 * load outcome goes through partnerProxyListener, which stamps the bid and posts a
 * PreCacheBidEvent or a BidLoadedEvent on the EventBus. Partner SDKs start in PartnerSetupTask.
 * The chartboost partner's setup callback cancels setupTimer and posts the SetupCompleteEvent. The
 * static timeOutSeconds and latencyMeasurements are read by other classes.
 */
package com.chartboost.heliumsdk.impl;

import android.os.AsyncTask;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.domain.AdData;
import com.chartboost.heliumsdk.domain.AdIdentifier;
import com.chartboost.heliumsdk.domain.Bid;
import com.chartboost.heliumsdk.proxies.BasePartnerProxy;
import com.chartboost.heliumsdk.proxies.MintegralProxy;
import com.chartboost.heliumsdk.utils.LogController;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Class that interfaces with partners to begin starting partner sdks and loading partner ads
 */
public class PartnerController {

    /* Interface for the BidInfoUpdate for bidders*/
    public interface BidderInfoCallback {
        /**
         * Called once every proxy has reported back from updateBidderInfo.
         */
        void onComplete();
    }

    /** Seconds a non-pre-caching bid may take to load before it times out. */
    public static long timeOutSeconds;
    public static long initialTime;

    /** A map of {@link BasePartnerProxy} instances for the set of partners supported by the SDK. */
    @NonNull
    public final Map<String, BasePartnerProxy> partnerProxies = new HashMap<>();

    /** The {@link ServiceContext} instance. */
    @NonNull
    public final ServiceContext serviceContext;

    /**
     * Must be set before the chartboost partner finishes setup, because that callback cancels it
     * directly.
     */
    @Nullable
    public Timer setupTimer;

    public Boolean started = Boolean.FALSE;

    /** Latency measurements collected by the last completed bidder info update. */
    public static HashMap<String, Long> latencyMeasurements = new HashMap<>();

    /**
     * Constructs a PartnerController.
     *
     * @param serviceContext The {@link ServiceContext} instance.
     */
    public PartnerController(@NonNull final ServiceContext serviceContext) {
        this.serviceContext = serviceContext;
    }

    /**
     * The checks run in a fixed order and the first match decides the outcome. Each path ends in
     * one onPartnerProxyLoadedAd call or in partnerProxy.load. For example, a banner (type 2) with
     * a ready, valid proxy always skips the two early exits and reaches load, even when
     * readyToShow is true.
     */
    public void loadBid(@NonNull final Bid bid) {

        final BasePartnerProxy partnerProxy = partnerProxies.get(bid.partnerName);

        // Set before the checks, so even an immediate failure records a start time to pair with
        // loadTimePartnerEnd set in the listener.
        bid.loadTimePartnerStart = System.currentTimeMillis();
        if (partnerProxy == null) {
            partnerProxyListener.onPartnerProxyLoadedAd(bid, null,
                    new HeliumAdError("PartnerController failure, partner proxy is null", 11));
        } else if (! partnerProxy.validAdTypes.contains(bid.adIdentifier.adType)) {
            partnerProxyListener.onPartnerProxyLoadedAd(bid, null,
                    new HeliumAdError("PartnerController failure, wrong ad type", 13));
        } else if (! partnerProxy.isReady()) {
            partnerProxyListener.onPartnerProxyLoadedAd(bid, null,
                    new HeliumAdError("PartnerController failure, partner proxy is not ready", 7));
        } else if (partnerProxy.readyToShow(bid) && bid.adIdentifier.adType != 2) {
            // Ad type 2 is the banner type, the only one that carries a size
            partnerProxyListener.onPartnerProxyLoadedAd(bid, null, null);
        } else if (bid.isMediation() && !bid.isPreCachingBid && bid.adIdentifier.adType != 2) {
            partnerProxyListener.onPartnerProxyLoadedAd(bid, null, new HeliumAdError("PartnerController failure, mediated ad was not preloaded",
                    7));
        } else {
            // Pre-caching bids get no timeout. For the rest, seconds become milliseconds, for
            // example 30 gives 30000. The listener cancels the timer when a result arrives.
            if (!bid.isPreCachingBid) {
                bid.timeOut.schedule(new LoadTimeoutTask(this, bid), timeOutSeconds * 1000);
            }
            // Only banners pass a size; every other ad type gets null. The fourth argument is an
            // empty string, and each load gets a new empty map.
            AdData data = new AdData(
                    bid.adIdentifier.adType == 2 ? bid.size : null,
                        bid.adIdentifier.adType,
                        bid.adIdentifier.placementName,
                        "",
                        bid.loadRequestId,
                        new HashMap<>()
            );
            partnerProxy.load(bid, data);
        }
    }

    /**
     * Only a MintegralProxy supplies an ad unit id; any other or unknown partner gives "".
     */
    @Nullable
    public String extractPartnerAdUnitId(@NonNull final String partnerName, @NonNull final String partnerPlacementName) {
        final BasePartnerProxy partnerProxy = partnerProxies.get(partnerName);
        if (partnerProxy instanceof MintegralProxy) {
            return ((MintegralProxy) partnerProxy).extractPartnerAdUnitId(partnerPlacementName);
        }
        return "";
    }

    /**
     * Delegates to the named partner's proxy; an unknown partner name gives "".
     */
    @Nullable
    public String extractPartnerPlacementName(@NonNull final String partnerName, @NonNull final String partnerPlacementName) {
        final BasePartnerProxy partnerProxy = partnerProxies.get(partnerName);
        if (partnerProxy != null) {
            return partnerProxy.extractPartnerPlacementName(partnerPlacementName);
        }
        return "";
    }

    /**
     * Listener to be notified of events in this module.
     */
    public final BasePartnerProxy.PartnerProxyListener partnerProxyListener = new BasePartnerProxy.PartnerProxyListener() {
        // startUpTime holds the nanoTime stamp taken by PartnerSetupTask and is replaced with the
        // elapsed nanoseconds. For example, a 3,000,000 ns difference logs 3 ms. The status
        // becomes 2 on success, or 3 with the error message on failure.
        @Override
        public void onPartnerProxySetupComplete(@NonNull Partner partnerDetails, @Nullable HeliumAdError error) {
            BasePartnerProxy partnerProxy = partnerProxies.get(partnerDetails.name);
            if (partnerProxy != null) {
                partnerProxy.startUpTime = (System.nanoTime() - partnerProxy.startUpTime);  //in nanoseconds
                LogController.d(partnerDetails.name + " sdk started in " + partnerProxy.startUpTime/1000000 + " ms");

                if (error == null) {
                    partnerProxy.initializationStatus = 2;
                } else {
                    partnerProxy.initializationStatus = 3;
                    partnerProxy.initializationMessage = error.message;
                }
            }

            /* Startup is complete once no partner proxy is still in the started (1) state. */
            Boolean startupComplete = true;
            // Any proxy still in state 1 marks startup as incomplete.
            for (String key : partnerProxies.keySet()) {
                BasePartnerProxy proxy = partnerProxies.get(key);
                if (proxy != null && proxy.initializationStatus == 1) {
                    startupComplete = false;
                    break;
                }
            }

            // Only the chartboost partner's callback posts the SetupCompleteEvent. Other partners
            // only update their status, which feeds startupComplete when chartboost reports.
            if (partnerDetails.name.equals("chartboost")) {
                setupTimer.cancel();
                EventBus.getDefault().post(new SetupCompleteEvent(error, partnerDetails, startupComplete));
            }

            if (error == null) {
                LogController.d(partnerDetails.name + " setup successful");
            } else {
                LogController.e("[Helium][" + partnerDetails.displayName + "] Setup failed with reason: " +
                        error.getMessage() +
                        "Code: " + error.getCode());
                // Setup failures are also sent to the server log with the partner's name and
                // version.
                LogController.logErrorToServer("", "j0", "Helium-SDK-Start", partnerDetails.name , partnerDetails.version , error);
            }

        }

        // Single sink for load outcomes: immediate ones from loadBid, partner results and
        // LoadTimeoutTask. It records the error and end time on the bid. Pre-caching bids go out
        // as a PreCacheBidEvent. Other bids go out as a BidLoadedEvent, which BidResultHandler
        // consumes.
        @Override
        public void onPartnerProxyLoadedAd(@NonNull Bid bid, @Nullable View partnerBannerAdView, @Nullable HeliumAdError error) {
            bid.error = error;
            bid.loadTimePartnerEnd = System.currentTimeMillis();
            if (bid.isPreCachingBid) {
                EventBus.getDefault().post(new PreCacheBidEvent(bid, error, partnerBannerAdView));
            } else {
                // Stops a pending LoadTimeoutTask from reporting a second result for the same bid.
                bid.timeOut.cancel();
                bid.timeOut.purge();
                EventBus.getDefault().post(new BidLoadedEvent(bid.adIdentifier, partnerBannerAdView, error));
            }
        }

        // This and the other lifecycle callbacks post their event only when ad is non-null.
        // Otherwise they log "AdIdentifier reference lost" with code 11 and the action name to the
        // server.
        @Override
        public void onPartnerProxyShowedAd(@NonNull AdIdentifier ad, HeliumAdError error) {
            if (ad != null) {
                EventBus.getDefault().post(new ShowEvent(ad, error));
            } else {
                LogController.logErrorToServer("","j0", "show_ad", "", "", new HeliumAdError("AdIdentifier reference lost", 11));
            }
        }

        @Override
        public void onPartnerProxyClosedAd(@NonNull AdIdentifier ad, HeliumAdError error) {
            if (ad != null) {
                EventBus.getDefault().post(new CloseEvent(ad, error));
            } else {
                LogController.logErrorToServer("","j0", "close_ad", "", "", new HeliumAdError("AdIdentifier reference lost", 11));
            }
        }

        @Override
        public void onPartnerProxyRecordedImpression(@NonNull AdIdentifier ad, @Nullable JSONObject partnerImpressionDetails, @Nullable HeliumAdError error) {
            if (ad != null) {
                EventBus.getDefault().post(new ImpressionEvent(ad, partnerImpressionDetails, error));
            } else {
                LogController.logErrorToServer("","j0", "did_recorded_ad", "", "", new HeliumAdError("AdIdentifier reference lost", 11));
            }
        }

        @Override
        public void onPartnerProxyRewarded(@NonNull AdIdentifier ad, @NonNull String displayedPlacement, @NonNull Bid bid, @Nullable HeliumAdError error) {
            if (ad != null) {
                EventBus.getDefault().post(new RewardEvent(ad, displayedPlacement, bid, error));
            } else {
                LogController.logErrorToServer("","j0", "reward_ad", "", "", new HeliumAdError("AdIdentifier reference lost", 11));
            }
        }

        @Override
        public void onPartnerProxyClickedAd(@NonNull AdIdentifier ad, HeliumAdError error) {
            if (ad != null) {
                EventBus.getDefault().post(new ClickEvent(ad, error));
            } else {
                LogController.logErrorToServer("","j0", "clicked_ad", "", "", new HeliumAdError("AdIdentifier reference lost", 11));
            }
        }

    };

    /**
     * Looks up by each proxy's partner.name rather than the map key, and only counts proxies that
     * are ready. A missing or not-ready partner gives "unknown_version".
     */
    public String getPartnerVersion(String partnerName) {
         Iterator<String> partnerProxyKeys = partnerProxies.keySet().iterator();
         while (partnerProxyKeys.hasNext()) {
             String key = partnerProxyKeys.next();
             BasePartnerProxy partnerProxy = partnerProxies.get(key);
             if (partnerProxy != null && partnerProxy.isReady() && partnerProxy.partner.name.equals(partnerName)) {
                 return partnerProxy.partner.version;
             }
         }
        return "unknown_version";
    }

    /**
     * Starts an update on every non-null proxy with a shared counter and a fresh map that the
     * proxies fill in. If partnerProxies is empty, no proxy runs and bidderInfoCallback is never
     * called.
     */
    public void updateBidderInfo(AdIdentifier adIdentifier, @NonNull BidderInfoCallback bidderInfoCallback) {

        AtomicInteger completedCount = new AtomicInteger();
        HashMap<String, Long> newLatencyMeasurements = new HashMap<>();

        Iterator<String> partnerProxyKeys = partnerProxies.keySet().iterator();

        while (partnerProxyKeys.hasNext()) {
            String key = partnerProxyKeys.next();
            BasePartnerProxy partnerProxy = partnerProxies.get(key);
            if (partnerProxy != null) {
                partnerProxy.updateBidderInfo(adIdentifier, newLatencyMeasurements, () -> onBidderInfoUpdated(completedCount, bidderInfoCallback, newLatencyMeasurements));
            }
        }
    }

    /**
     * Each completion increments the shared counter. When it equals partnerProxies.size(), for
     * example on the third of three, the callback runs. Only then is the collected map published
     * as latencyMeasurements and a log event sent. The equality test fires the callback once if
     * each proxy calls back exactly once.
     */
    private void onBidderInfoUpdated(AtomicInteger completedCount, @NonNull BidderInfoCallback bidderInfoUpdatedListener, HashMap<String, Long> newLatencyMeasurements) {
        completedCount.getAndIncrement();
        if (completedCount.get() == partnerProxies.size()) {
            bidderInfoUpdatedListener.onComplete();
            latencyMeasurements = newLatencyMeasurements;
            LogController.logErrorToServer(null, "j0", "updateBidderInfo", null, null, null);
        }
    }

    /**
     * Background task that applies the privacy settings to one proxy and then starts its partner
     * SDK.
     */
    public static class PartnerSetupTask extends AsyncTask<Void, Void, Void> {
        public final BasePartnerProxy partnerProxy;
        public final int gdprStatus;
        public final boolean userConsent;
        @Nullable
        public final Boolean ccpaConsent;
        public final boolean coppaStatus;

        public PartnerSetupTask(BasePartnerProxy partnerProxy, int gdprStatus, boolean userConsent, @Nullable Boolean ccpaConsent, boolean coppaStatus) {
            this.partnerProxy = partnerProxy;
            this.gdprStatus = gdprStatus;
            this.userConsent = userConsent;
            this.ccpaConsent = ccpaConsent;
            this.coppaStatus = coppaStatus;
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Skipped for a null or already ready proxy, so running it again does not repeat
            // setup.
            if (partnerProxy != null && !partnerProxy.isReady()) {
                // Start stamp in nanoseconds; onPartnerProxySetupComplete turns it into the
                // elapsed time.
                partnerProxy.startUpTime = System.nanoTime();

                // Sets users consent status
                partnerProxy.setGDPR(gdprStatus);
                partnerProxy.setUserConsent(userConsent);

                // Optionally sets the users CCPA preference
                if (ccpaConsent != null) {
                    partnerProxy.setCCPA(ccpaConsent);
                }
                partnerProxy.setCOPPA(coppaStatus);

                // Called last, after every consent setting has been passed to the proxy.
                partnerProxy.setUp();
            }
            return null;
        }
    }

}
