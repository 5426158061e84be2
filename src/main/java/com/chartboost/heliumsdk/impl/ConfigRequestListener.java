/*
 * Handles the server's reply to the config request. A successful response is parsed into
 * HeliumConfig and saved in the ConfigManager's SharedPreferences under HELIUM_CONFIG_IDENTIFIER,
 * but only when parsing reported no error. On an HTTP error nothing is stored. Either way
 * ConfigManager.onConfigFetched is called, with the failure or with null.
 */
package com.chartboost.heliumsdk.impl;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.chartboost.heliumsdk.utils.LogController;

import org.json.JSONObject;

/**
 * A HeliumRequest.RequestListener implementation that will be invoked when a response is received from the server.
 */
public class ConfigRequestListener implements HeliumRequest.RequestListener {

    public final ConfigManager configManager;

    public ConfigRequestListener(ConfigManager configManager) {
        this.configManager = configManager;
    }

    @Override
    public void onSuccess(@NonNull HeliumRequest request, @NonNull JSONObject response) {
        HeliumConfig.parse(response.toString());
        if (HeliumConfig.parseError == null){ // no error parsing the config from server
            SharedPreferences.Editor editor = configManager.preferences.edit();
            editor.putString("HELIUM_CONFIG_IDENTIFIER", response.toString());
            editor.apply();
        } else {
            LogController.e("Invalid Config from server");
        }
        // Passes HeliumConfig.parseError, so a config that fails to parse still completes the
        // fetch, but carries that error.
        configManager.onConfigFetched(HeliumConfig.parseError);
    }

    @Override
    public void onError(@NonNull HeliumRequest request, @NonNull HttpError error) {
        // Reports the failure before logging it, with a new Error built from the HTTP message.
        configManager.onConfigFetched(new Error("Config failure: " + error.message));
        LogController.e("Failed to retrieve config from server: " + error.message);
    }
}
