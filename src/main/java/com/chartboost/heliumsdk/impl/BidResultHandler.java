/*
 * Loads an auction's bids one at a time and falls through to the next bid when a load fails.
 * handleBids asks PartnerController to load the active bid. The resulting BidLoadedEvent reaches
 * onBidLoadedEvent because the constructor registers this object on the EventBus. On failure the
 * active bid is advanced and handleBids runs again, until no bid is left and an error
 * BidLoadResultEvent is posted. pendingBids, keyed by AdIdentifier, is the shared state: a success
 * result is posted only for identifiers still in it.
 */
package com.chartboost.heliumsdk.impl;

import androidx.annotation.NonNull;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.domain.AdIdentifier;
import com.chartboost.heliumsdk.domain.Bid;
import com.chartboost.heliumsdk.domain.Bids;
import com.chartboost.heliumsdk.utils.LogController;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BidResultHandler {

    @NonNull
    public final HashMap<AdIdentifier, Bids> pendingBids;
    @NonNull
    public final PartnerController partnerController;

    public BidResultHandler(@NonNull PartnerController partnerController, @NonNull RequestExecutor executor) {
        this.partnerController = partnerController;
        this.pendingBids = new HashMap<>();
        EventBus.getDefault().register(this);
    }

    public final void handleBids(@NonNull final Bids bids) {
        Bid currentBid = bids.getActiveBid();

        // A null active bid means every bid has been tried. The entry is removed so later events
        // for this identifier find no bids.
        if (currentBid == null) { // Failure case with no Bids to continue with
            pendingBids.remove(bids.adIdentifier);
            HeliumAdError error = new HeliumAdError("No partner was able to provide an ad for this placement", 0);
            EventBus.getDefault().post(new BidLoadResultEvent(bids.adIdentifier, null, error));
        } else {
            // There is a bid, try to load it
            LogController.d("Loading bid for " + currentBid.partnerName + " with placement name " + currentBid.partnerPlacementName + " on Helium placement " + currentBid.adIdentifier);
            partnerController.loadBid(currentBid);
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // Unregisters from the EventBus that the constructor joined.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onBidLoadedEvent(@NonNull BidLoadedEvent bidLoadedEvent) {
        Bids bids = pendingBids.get(bidLoadedEvent.adIdentifier);

        // An empty pendingBids also counts as a failure, even when the event has no error. In that
        // case neither branch below posts anything.
        if (bidLoadedEvent.error != null || pendingBids.isEmpty()) { // Failure

            LogController.d("Loading bid FAILED for Helium placement " + bidLoadedEvent.adIdentifier);

            if (bids != null) {
                // Load the next bid
                bids.incrementActiveBid();
                // Advancing before retrying makes handleBids try the next bid. When the list runs
                // out, it takes the no-bid path above.
                handleBids(bids);
            } else if (!pendingBids.isEmpty()) {
                // Error for some reason we don't have the bids
                pendingBids.remove(bidLoadedEvent.adIdentifier);
                HeliumAdError error = new HeliumAdError("Error loading Bids - No Ad Found", 0);
                EventBus.getDefault().post(new BidLoadResultEvent(bidLoadedEvent.adIdentifier, bidLoadedEvent.view, error));
            }

        } else { // Success

            // Success is reported only for an identifier still pending, so a second success for
            // the same identifier posts nothing.
            if (pendingBids.containsKey(bidLoadedEvent.adIdentifier)) {
                pendingBids.remove(bidLoadedEvent.adIdentifier);
                EventBus.getDefault().post(new BidLoadResultEvent(bidLoadedEvent.adIdentifier, bidLoadedEvent.view, null));
            }
        }

    }
}
