/*
 * Response model for the user's balance; both counts are zero until parsed.
 */
package com.net.httpworker.entity

/**
 * The user's balance: diamonds and days of VIP left.
 */
class AccountData {
    var diamonds: Int = 0
    var vip_days: Int = 0
}
