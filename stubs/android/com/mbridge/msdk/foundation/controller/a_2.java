// Stand-in for Mintegral SDK internals (not served): the SDK's controller, one per process, with the app id it was given.
package com.mbridge.msdk.foundation.controller;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();
    public String appId;

    public static a_2 d() { return INSTANCE; }

    public String g() { return appId; }
}
