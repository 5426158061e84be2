/*
 * A mutable bag of pay analytics values, shared through the top-level payEventValue.
 */
package com.net.httpworker.entity

/**
 * The values that go with the pay events: where a purchase or call started, for which anchor, and what was offered.
 */
class PayEventValue {
    var order_source: String? = null
    var anchor_id: String? = null
    var anchor_type: String? = null
    var pop_type: String? = null
    var item_name: String? = null
    var item_money_amount: Any? = null

    /**
     * Builds a LinkedHashMap so the keys keep this order; null values stay in the map.
     */
    fun toMap(): MutableMap<String, Any?> = linkedMapOf(
        "order_source" to order_source, "anchor_id" to anchor_id, "anchor_type" to anchor_type, "pop_type" to pop_type,
        "item_name" to item_name, "item_money_amount" to item_money_amount
    )
}

/**
 * The JVM getter is renamed so it does not clash with getPayEventValue below, which Java callers
 * use instead.
 */
@get:JvmName("payEventValueRef")
var payEventValue = PayEventValue()

fun getPayEventValue(): PayEventValue = payEventValue
