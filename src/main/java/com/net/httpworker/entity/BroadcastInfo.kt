/*
 * Response model for one broadcast line; every field may be null.
 */
package com.net.httpworker.entity

/**
 * One broadcast line: who sent what to whom.
 */
class BroadcastInfo {
    var nickname: String? = null
    var anchor_nickname: String? = null
    var gift_name: String? = null
}
