/*
 * Every event does nothing by default; DefaultAdvert calls onAdShow and onAdRevenue together when
 * an ad starts, each with its own AdInfo.
 */
package ads

/**
 * What an ad shown through AdvertAdapter.show reports; override the events of interest.
 */
open class AdCallbackAdapter {
    open fun onAdShow(info: AdInfo?) {}

    open fun onAdRevenue(info: AdInfo?) {}

    /** The rewarded video was watched to its end: the reward is earned. */
    open fun onAdComplete(info: AdInfo?) {}

    open fun onAdClose(info: AdInfo?) {}

    /** The ad could not be shown (not loaded, or an unknown placement). */
    open fun onAdShowFailed(info: AdInfo?) {}
}
