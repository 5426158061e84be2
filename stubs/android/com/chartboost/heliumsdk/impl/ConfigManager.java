/*
 * Stand-in for the Helium SDK's ConfigManager (no registry serves the SDK): keeps the last config that parsed and
 * hands on the end of a config fetch. When the fetch failed, the stored config (or the defaults) applies.
 */
package com.chartboost.heliumsdk.impl;

import android.content.SharedPreferences;

import java.util.function.Consumer;

public class ConfigManager {
    public final SharedPreferences preferences;
    private final Consumer<Error> onFetched;

    public ConfigManager(SharedPreferences preferences, Consumer<Error> onFetched) {
        this.preferences = preferences;
        this.onFetched = onFetched;
    }

    public void onConfigFetched(Error error) {
        if (error != null) {
            HeliumConfig.parse(preferences.getString("HELIUM_CONFIG_IDENTIFIER", "{}"));
        }
        onFetched.accept(error);
    }
}
