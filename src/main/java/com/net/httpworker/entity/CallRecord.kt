/*
 * Response model for one call record; created_at is kept as the server's text and is never parsed
 * here.
 */
package com.net.httpworker.entity

/**
 * One call of the user: the other side's name and avatar, the call's length in seconds (deduction), when it was
 * made and the diamonds it earned.
 */
class CallRecord {
    var src_avatar: String? = null
    var src_name: String? = null
    var created_at: String? = null
    var deduction: Long = 0
    var diamonds: Int = 0
}
