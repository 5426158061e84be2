package com.chartboost.heliumsdk.impl;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * A simple RequestListener that will be used to handle Helium requests that cannot report
 * success/failure back to user.
 */
public class SilentRequestListener implements HeliumRequest.RequestListener {

    public final AdManager adManager;

    public SilentRequestListener(AdManager adManager) {
        this.adManager = adManager;
    }

    /**
     * Both callbacks are empty, so the outcome of any request using this listener, success or
     * failure, is dropped.
     */
    @Override
    public void onSuccess(@NonNull HeliumRequest request, @NonNull JSONObject response) {

    }

    @Override
    public void onError(@NonNull HeliumRequest request, @NonNull HttpError error) {

    }
}
