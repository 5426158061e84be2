/*
 * Response model for a store product; display_price is the shown text, while goo_price and
 * goo_product_id tie it to the Play product. isChecked holds selection state and is false by
 * default.
 */
package com.net.httpworker.entity

/**
 * A product of the store: VIP (type 1), coins (2), call cards (3) or a first-charge offer (4), with its price as
 * shown and the Google Play product it is bought as.
 */
class Product {
    var id: Int = 0
    var type: Int = 0
    var name: String? = null
    var cover: String? = null
    var display_unit: String? = null
    var display_price: String? = null
    var goo_price: String? = null
    var goo_product_id: String? = null
    var discount: String? = null
    var bonus: Int = 0
    var bonus_describe: String? = null
    var isWillingProduct: Boolean = false
    var isChecked: Boolean = false
}
