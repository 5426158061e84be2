// Stand-in for the AnyThink ad SDK internals (obfuscated; see ATSDK): the settings kept per app id.
package com.anythink.core.c;

import java.util.HashMap;
import java.util.Map;

public class AppSettingsStore {
    public final Map<String, AppSettings> settings = new HashMap<>();

    public AppSettings settingsFor(String appId) { return settings.get(appId); }
}
