/*
 * Stand-in for the Helium SDK's ImpressionStore (no registry serves the SDK): the ads the SDK holds, one per type and
 * placement.
 */
package com.chartboost.heliumsdk.impl

import com.chartboost.heliumsdk.domain.Ad
import com.chartboost.heliumsdk.domain.AdIdentifier
import java.util.concurrent.ConcurrentHashMap

class ImpressionStore {
    val ads: MutableMap<AdIdentifier, Ad> = ConcurrentHashMap()

    fun getAd(adIdentifier: AdIdentifier): Ad? = ads[adIdentifier]

    fun setState(adIdentifier: AdIdentifier, state: Int) {
        ads[adIdentifier]?.state = state
    }

    fun remove(adIdentifier: AdIdentifier) {
        ads.remove(adIdentifier)
    }
}
