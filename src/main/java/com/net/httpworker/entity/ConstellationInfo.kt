/*
 * Response model for constellation matches; myConstellation defaults to 1, not 0.
 */
package com.net.httpworker.entity

/**
 * The user's constellation matches: how many are left today and the user's own sign.
 */
class ConstellationInfo {
    var todayTimes: Int = 0
    var myConstellation: Int = 1
}
