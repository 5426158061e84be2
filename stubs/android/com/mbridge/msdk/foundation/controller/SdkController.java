// Stand-in for Mintegral SDK internals (not served): the SDK's controller, one per process, with the app id it was given.
package com.mbridge.msdk.foundation.controller;

public final class SdkController {
    private static final SdkController INSTANCE = new SdkController();
    private String appId;

    public static SdkController getInstance() { return INSTANCE; }

    public String getAppId() { return appId; }
}
