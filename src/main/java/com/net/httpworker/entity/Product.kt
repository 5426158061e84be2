package com.net.httpworker.entity

/**
 * A product of the store (coins or VIP) that a charge buys.
 */
class Product {
    var id: Int = 0
    var price: String? = null
}
