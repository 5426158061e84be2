package ads

/**
 * What the ad network tells about a shown ad.
 */
class AdInfo {
    var placementId: String? = null
    var adFormat: String? = null
    var countryCode: String? = null
    var currency: String? = null
    var networkName: String? = null
    var adUnitId: String? = null
    var revenue: Double = 0.0
}
