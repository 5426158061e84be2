package com.net.httpworker.entity

/**
 * The day box: seconds until it opens, of how many, and the prizes of its turntable.
 */
class DayBoxConfig {
    var left_seconds: Long = 0
    var total_seconds: Long = 0
    var turntable: ArrayList<String>? = null
}
