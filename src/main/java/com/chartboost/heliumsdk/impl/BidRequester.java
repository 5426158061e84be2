/*
 * Sends a bid request for one auction and reports the outcome on the EventBus. fetchBids collects
 * the partner proxies held by the PartnerController and wraps them in a BidRequest with the
 * keywords, identifiers, size and retry count. It then queues that request on the
 * RequestExecutor's executor, so results come back only through the listener built here. That
 * listener turns either outcome into a BidsLoadedEvent keyed by the AdIdentifier: a parsed
 * response on success, or an empty response with a mapped HeliumAdError on failure. Subscribers
 * therefore get an event whether the request succeeds or fails.
 */
package com.chartboost.heliumsdk.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.ad.HeliumBannerAd;
import com.chartboost.heliumsdk.domain.AdIdentifier;
import com.chartboost.heliumsdk.domain.Bids;
import com.chartboost.heliumsdk.domain.Keywords;
import com.chartboost.heliumsdk.proxies.BasePartnerProxy;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class BidRequester {

    @NonNull
    public final RequestExecutor executor;
    @NonNull
    public final ServiceContext serviceContext;
    @NonNull
    public final PartnerController partnerController;
    @NonNull
    public final PlacementManager placementManager;

    public BidRequester(@NonNull PartnerController partnerController, @NonNull ServiceContext serviceContext, @NonNull RequestExecutor executor, @NonNull PlacementManager placementManager) {
        this.executor = executor;
        this.serviceContext = serviceContext;
        this.partnerController = partnerController;
        this.placementManager = placementManager;
    }

    /**
     * size may be null; it is passed unchanged into the BidRequest and into every Bids built from
     * a response.
     */
    public void fetchBids(@NonNull Keywords keywords, @NonNull final AdIdentifier adIdentifier, @NonNull final String auctionId, @Nullable final HeliumBannerAd.Size size, final int requestRetries) {
        final HeliumRequest.RequestListener requestListener = new HeliumRequest.RequestListener() {
            @Override
            public void onSuccess(@NonNull HeliumRequest request, @NonNull final JSONObject response) {
                // Bids parses the server response with the current HeliumConfig.bidConfig, and any
                // error it records in bids.error goes out with the event.
                Bids bids = new Bids(partnerController, adIdentifier, auctionId, size, response, HeliumConfig.bidConfig);
                EventBus.getDefault().post(new BidsLoadedEvent(adIdentifier, bids, bids.error));
            }

            @Override
            public void onError(@NonNull HeliumRequest request, @NonNull HttpError error) {
                // Built from an empty JSONObject so subscribers still get a Bids instance for this
                // auction even though the request failed.
                Bids bids = new Bids(partnerController, adIdentifier, auctionId, size, new JSONObject(), HeliumConfig.bidConfig);
                // Map the request error type to a Helium error code
                switch (error.type) {
                    // Each known HttpError type is mapped to its own HeliumAdError code, and the
                    // message is kept.
                    case 1:
                        EventBus.getDefault().post(new BidsLoadedEvent(adIdentifier, bids, new HeliumAdError(error.message, 3)));
                        break;

                    case 2:
                        EventBus.getDefault().post(new BidsLoadedEvent(adIdentifier, bids, new HeliumAdError(error.message, 5)));
                        break;

                    case 3:
                        EventBus.getDefault().post(new BidsLoadedEvent(adIdentifier, bids, new HeliumAdError(error.message, 2)));
                        break;

                    // Any type other than 1, 2 or 3 falls back to code 11.
                    default:
                        EventBus.getDefault().post(new BidsLoadedEvent(adIdentifier, bids,new HeliumAdError(error.message, 11)));
                        break;
                }
            }

        };

        // Collect every available partner proxy and create the bidRequest
        final ArrayList<BasePartnerProxy> list = new ArrayList<>();
        for (Map.Entry<String, BasePartnerProxy> entry : partnerController.partnerProxies.entrySet()) {
            BasePartnerProxy partnerProxy = partnerController.partnerProxies.get(entry.getKey());
            // Entries whose value is null are skipped, so the BidRequest lists only partners that
            // have an instance.
            if (partnerProxy != null) {
                list.add(partnerProxy);
            }
        }

        final BidRequest bidRequest = new BidRequest(keywords, adIdentifier, auctionId, size, requestRetries, requestListener, list, serviceContext);
        // Only queued here; fetchBids returns nothing, and the result reaches other code only as a
        // BidsLoadedEvent.
        executor.executor.execute(new RequestExecutor.RequestRunnable(bidRequest));
    }
}
