// Stand-in for the AnyThink ad SDK internals (obfuscated; see ATSDK): the SDK's state, one per process, with the ids it was given.
package com.anythink.core.common.b;

public final class SdkContext {
    private static final SdkContext INSTANCE = new SdkContext();
    private String appId;
    private String appKey;

    public static SdkContext getInstance() { return INSTANCE; }

    public String getAppId() { return appId; }

    public String getAppKey() { return appKey; }
}
