/*
 * Response model for the sign-in calendar; prizes may be null and signed_days starts at 0.
 */
package com.net.httpworker.entity

/**
 * The daily sign-in calendar: the prize of each day and how many days the user has signed in.
 */
class SignInConfig {
    var prizes: List<Prize>? = null
    var signed_days: Int = 0
}
