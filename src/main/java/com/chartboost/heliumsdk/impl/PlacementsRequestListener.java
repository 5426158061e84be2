package com.chartboost.heliumsdk.impl;

import androidx.annotation.NonNull;

import com.chartboost.heliumsdk.utils.LogController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A HeliumRequest.RequestListener implementation that will be invoked when a response is received from the server.
 */
public class PlacementsRequestListener implements HeliumRequest.RequestListener {

    public final PlacementManager placementManager;

    public PlacementsRequestListener(PlacementManager placementManager) {
        this.placementManager = placementManager;
    }

    @Override
    public void onSuccess(@NonNull HeliumRequest request, @NonNull JSONObject response) {
        // Applied under the manager's lock so it does not interleave with other placement updates
        // that use the same lock.
        synchronized (placementManager.lock) {
            PlacementManager.applyPlacements(placementManager, response);
        }
    }

    @Override
    public void onError(@NonNull HeliumRequest request, @NonNull HttpError error) {
        // On failure, fall back to the placements stored under this key, applied under the same lock.
        // Unreadable stored JSON is treated the same as none. If neither is usable, placements are
        // left unchanged here.
        String lastKnownGoodConfig = placementManager.preferences.getString("HELIUM_PLACEMENTS_IDENTIFIER", null);
        if (lastKnownGoodConfig != null) {
            try {
                synchronized (placementManager.lock) {
                    PlacementManager.applyPlacements(placementManager, new JSONObject(lastKnownGoodConfig));
                }
                LogController.e("Failed to retrieve placement config but last known good config was found");
            } catch (JSONException ignored) {
                LogController.e("Failed to retrieve placement config and no last known good found. Error : " + error.message);
            }
        } else {
            LogController.e("Failed to retrieve placement config and no last known good found. Error : " + error.message);
        }
    }
}
