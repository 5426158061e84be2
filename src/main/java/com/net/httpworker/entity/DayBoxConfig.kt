/*
 * Response model for the day box; both times are nullable Longs, so a missing field reads as null,
 * not 0.
 */
package com.net.httpworker.entity

/**
 * The day box: seconds until it opens (0: it can be opened), its full wait, and the prizes of its wheel.
 */
class DayBoxConfig {
    var next_seconds: Long? = null
    var total_seconds: Long? = null
    var sign_turntable_config: List<String>? = null
}
