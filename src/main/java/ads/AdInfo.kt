package ads

/**
 * One shown ad, as the ad network describes its impression.
 */
class AdInfo(
    val placementId: String? = null,
    val adFormat: String? = null,
    val countryCode: String? = null,
    val currency: String? = null,
    val networkName: String? = null,
    val adUnitId: String? = null,
    val revenue: Double = 0.0
)
