/*
 * Timer task that PartnerController.loadBid schedules for non-pre-caching bids. When it fires it
 * reports the load as failed with code 12 through the controller's listener, like any other failed
 * load.
 */
package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.domain.Bid;

import java.util.TimerTask;

public class LoadTimeoutTask extends TimerTask {

    public final PartnerController partnerController;
    public final Bid bid;

    public LoadTimeoutTask(PartnerController partnerController, Bid bid) {
        this.partnerController = partnerController;
        this.bid = bid;
    }

    @Override
    public void run() {
        partnerController.partnerProxyListener.onPartnerProxyLoadedAd(bid, null,
                new HeliumAdError("Ad Load Failure", 12));
    }
}
