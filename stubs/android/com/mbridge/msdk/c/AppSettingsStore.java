// Stand-in for Mintegral SDK internals (not served): the settings kept per app id.
package com.mbridge.msdk.c;

import java.util.HashMap;
import java.util.Map;

public class AppSettingsStore {
    public final Map<String, AppSettings> settings = new HashMap<>();

    public AppSettings settingsFor(String appId) { return settings.get(appId); }
}
