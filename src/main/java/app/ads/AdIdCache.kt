/*
 * Holds the ad id lists, volatile so a write on one thread is seen by readers on others.
 */
package app.ads

/**
 * The ad placement ids of the app config (AdvertInitializer loads them after login).
 */
object AdIdCache {
    @Volatile
    var rewardAdIds: List<String>? = null

    @Volatile
    var interstitialAdIds: List<String>? = null
}
