package com.cb.store

/**
 * Posted on EventBus when the server answered the query of an order.
 */
class PayResultEvent(val orderNo: String?, val paid: Boolean)
