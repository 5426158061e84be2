/*
 * Stand-in for the Helium SDK's BidderInfoCallback (no registry serves the SDK): the answer to a bidder info request
 * is only logged.
 */
package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.utils.LogController;

import org.json.JSONObject;

class BidderInfoCallback implements HeliumRequest.RequestListener {
    final AdManager adManager;

    BidderInfoCallback(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onSuccess(HeliumRequest request, JSONObject response) {
        LogController.d("Bidder info sent");
    }

    @Override
    public void onError(HeliumRequest request, HttpError error) {
        LogController.e("Bidder info failed: " + error.message);
    }
}
