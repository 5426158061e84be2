package com.net.httpworker.entity

/**
 * Where the next payment or paid call comes from, reported with it.
 */
class PayEventValue {
    var order_source: String? = null
    var anchor_id: String? = null
    var anchor_type: String? = null
}

var payEventValue = PayEventValue()
