package com.chartboost.heliumsdk.impl

import android.os.SystemClock
import com.chartboost.heliumsdk.HeliumSdk
import com.chartboost.heliumsdk.ad.HeliumBannerAd
import com.chartboost.heliumsdk.utils.LogController
import org.greenrobot.eventbus.Subscribe
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

/**
 * This ad refresher class will handle the automatic refresh of a banner ad,
 * based on the refresh settings of its placement.
 */
internal class BannerAdRefresher(
    val bannerAdRef: WeakReference<HeliumBannerAd>
) {

    val refresherConfig: Lazy<RefreshConfig>

    /**
     * Tracks the number of successful loads for this banner's placement.
     */
    var loadedCount = 0

    /**
     * Tracks the number of successful shows for this banner's placement.
     */
    var shownCount = 0

    init {
        // EventBus holds this object until it is unregistered. The handlers receive events for
        // every placement and filter them by name.
        EventBus.getDefault().register(this)
        // The config is created lazily, so the placement name and its limit are read on first use.
        // A placement with no limit entry gets 30.
        refresherConfig = lazy {
            RefreshConfig(
                placementLimit = PlacementLimits[getPlacementName()] ?: 30,
                initialDelay = 240,
                retryCount = 3,
                loadCallback = {
                    // Reload only a banner that was already shown, without notifying the publisher's listeners.
                    if (shownCount > 0) {
                        // Refresh loads happen only after the first show and suppress the
                        // publisher's listeners.
                        getBannerAd()?.setShouldSuppressListeners(true)
                        getBannerAd()?.let {
                            HeliumSdk.load(it)
                        } ?: run {
                            LogController.e("The Helium SDK Banner reference is missing on load")
                        }
                    }
                }
            )
        }
    }

    /**
     * Returns the lazily created refresh config.
     */
    fun getRefresherConfig(): RefreshConfig = refresherConfig.value

    /**
     * Reset the refresh timer.
     *
     * @param cancel If set to true, it will cancel the refresh.
     */
    fun resetRefreshTimer(cancel: Boolean) {
        val config = getRefresherConfig()
        LogController.i("Helium AdRefresherCallback cancel.")
        config.isRefreshing = false
        config.handler.removeCallbacks(config.refreshRunnable)
        if (cancel) {
            config.viewedTime = 0L
            config.isTimerEnabled = false
        } else {
            // Viewed time accumulates across pauses. For example, with startTime 1000, now 4000
            // and a previous viewedTime of 500, the result is 3500. uptimeMillis does not count
            // deep sleep.
            config.viewedTime = SystemClock.uptimeMillis() - config.startTime + config.viewedTime
        }
        LogController.i("Helium AdRefresherCallback reset timer. Viewed for: ${config.viewedTime}")
    }

    /**
     * Retrieve the banner ad from the weak reference.
     *
     * @return Return an instance of the Banner ad.
     */
    fun getBannerAd(): HeliumBannerAd? {
        return bannerAdRef.get()
    }

    /**
     * Returns a placement name by pulling the value from the
     * banner ad instance.
     *
     * @return Return the placement name in [String] format.
     */
    fun getPlacementName(): String {
        // When the banner has been collected this returns an empty name, so only events with an
        // empty placement name will match.
        return getBannerAd()?.placementName ?: ""
    }

    /**
     * Check if refresh is allowed for the placement name.
     *
     * @return Return true if no refresh setting was found or its value is positive, otherwise return false.
     */
    fun isRefreshAllowed(): Boolean {
        // A placement with no limit entry may refresh; a limit of zero or less disables refresh.
        return PlacementLimits[getPlacementName()]?.run { this > 0 } ?: true
    }

    /**
     * Handles a load result for this banner's placement.
     */
    @Subscribe
    fun onHeliumAdLoaded(event: BidLoadResultEvent) {
        if (event.adIdentifier.placementName != getPlacementName()) return

        if (event.error != null) {
            // A failed load restarts the timer with an incremented retry count, but only while the
            // timer is enabled.
            getRefresherConfig().takeIf { it.isTimerEnabled }?.run {
                retryCount++
                viewedTime = 0
                startRefreshTimer()
            }
        } else {
            getRefresherConfig().takeIf { it.isTimerEnabled }?.run {
                retryCount = 0
                viewedTime = 0
                startRefreshTimer()
            }
            loadedCount += 1
            // The first load is not shown automatically; every later successful load is shown
            // while refresh is allowed.
            if (isRefreshAllowed() && loadedCount > 1) {
                getBannerAd()?.let {
                    HeliumSdk.show(it)
                } ?: run {
                    LogController.e("The Helium SDK Banner reference is missing on show")
                }
            }
        }
    }

    /**
     * Starts the refresh timer on the first show of this banner's placement.
     */
     @Subscribe
     fun onHeliumAdShown(event: ShowEvent) {
        if (event.error != null) return
        if (event.adIdentifier.placementName != getPlacementName()) return

        // Only the first successful show enables the timer. It is started here unless a refresh
        // is already in progress, with isRefreshing held true during the call and cleared
        // afterwards.
        if (shownCount == 0 && isRefreshAllowed()) {
            getRefresherConfig().run {
                isTimerEnabled = true
                viewedTime = 0L
                if (!isRefreshing) {
                    isRefreshing = true
                    startRefreshTimer()
                    isRefreshing = false
                }
            }
        }
        shownCount += 1
    }

}
