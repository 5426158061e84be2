/*
 * Response model for one payment method; pay_method is 0 until parsed.
 */
package com.net.httpworker.entity

/**
 * A way to pay: Google Play billing (pay_method 1) or the web payment page (2).
 */
class Payment {
    var id: Int = 0
    var name: String? = null
    var icon: String? = null
    var pay_method: Int = 0
}
