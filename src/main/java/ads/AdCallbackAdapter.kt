package ads

/**
 * What an ad tells its caller; each step is optional.
 */
open class AdCallbackAdapter {
    open fun onAdShow(info: AdInfo?) {}

    open fun onAdRevenue(info: AdInfo?) {}

    open fun onAdComplete(info: AdInfo?) {}

    open fun onAdClose(info: AdInfo?) {}
}
