/*
 * Response model for one anchor comment; created_time stays the server's text.
 */
package com.net.httpworker.entity

/**
 * A comment left on an anchor.
 */
class Mark {
    var avatar: String? = null
    var nickname: String? = null
    var content: String? = null
    var created_time: String? = null
    var cost: Int = 0
}
