package ads

/**
 * Hears what happens to a shown ad; each event does nothing unless overridden.
 */
open class AdCallbackAdapter {
    open fun onAdShow(info: AdInfo?) {}

    open fun onAdRevenue(info: AdInfo?) {}

    open fun onAdComplete(info: AdInfo?) {}

    open fun onAdClose(info: AdInfo?) {}
}
