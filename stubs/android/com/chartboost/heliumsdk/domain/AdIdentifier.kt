/*
 * Stand-in for the Helium SDK's AdIdentifier (no registry serves the SDK): an ad type (0 interstitial, 1 rewarded,
 * 2 banner) with its placement; equal identifiers name the same stored ad.
 */
package com.chartboost.heliumsdk.domain

data class AdIdentifier(@JvmField val adType: Int, @JvmField val placementName: String) {
    fun getPlacementType(): String = when (adType) {
        0 -> "interstitial"
        1 -> "rewarded"
        else -> "banner"
    }
}
