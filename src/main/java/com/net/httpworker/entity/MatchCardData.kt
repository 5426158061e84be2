/*
 * Response model for a match order; enough defaults to false, so a missing field reads as not
 * allowed.
 */
package com.net.httpworker.entity

/**
 * The answer to a match order: enough (a match card or balance), or the store dialog to show instead
 * (dialog, with code for the pay-insufficient one). is_vip is the user's VIP state.
 */
class MatchCardData {
    var enough: Boolean = false
    var dialog: String? = null
    var code: String? = null
    var is_vip: Boolean = false
}
