package com.cb.pay

/**
 * One payment to make for an order: by Google Play billing (payMethod 1) of a product, or on a web page (2).
 */
class Pay(val payMethod: Int, val orderNo: String, val productId: String?, val url: String?)
