/*
 * Stand-in for the Helium SDK's HeliumGlobals (no registry serves the SDK): the session id its requests carry, and
 * the Helium host. The host is the setting "sayhi.heliumBaseUrl" (system property), by default the backend stand-in
 * on this machine; tests point it at the in-process stand-in.
 */
package com.chartboost.heliumsdk.impl

object HeliumGlobals {
    @JvmField
    var sessionId: String? = null

    @JvmField
    var baseUrl: String = System.getProperty("sayhi.heliumBaseUrl", "http://localhost:8866/helium")

    class AdInfo(val advertisingId: String, val lmt: Int)
}
