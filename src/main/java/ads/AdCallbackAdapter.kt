package ads

/**
 * What an ad reports while it is shown; override only the events of interest.
 */
open class AdCallbackAdapter {
    open fun onAdShow(info: AdInfo?) {}
    open fun onAdRevenue(info: AdInfo?) {}
    open fun onAdComplete(info: AdInfo?) {}
    open fun onAdClose(info: AdInfo?) {}
}
