package com.net.httpworker.entity

/**
 * The values that go with the pay events: where a purchase started and what was offered.
 */
class PayEventValue {
    var order_source: String? = null
    var pop_type: String? = null
    var item_name: String? = null
    var item_money_amount: Any? = null

    fun toMap(): MutableMap<String, Any?> = linkedMapOf(
        "order_source" to order_source, "pop_type" to pop_type,
        "item_name" to item_name, "item_money_amount" to item_money_amount
    )
}

@get:JvmName("payEventValueRef")
var payEventValue = PayEventValue()

fun getPayEventValue(): PayEventValue = payEventValue
