/*
 * Response model for an order; status defaults to 0, unpaid.
 */
package com.net.httpworker.entity

/**
 * An order on the server: unpaid (status 0) until a completed purchase makes it paid (1).
 */
class OrderData {
    var order_no: String? = null
    var status: Int = 0
    var pay_url: String? = null
}
