package com.net.httpworker.entity

/**
 * Where the next payment or call comes from, filled in just before it starts.
 */
class PayEventValue {
    var order_source: String? = null
    var anchor_id: String? = null
    var anchor_type: String? = null
}

var payEventValue = PayEventValue()
