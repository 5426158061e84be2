/*
 * Response model for login credentials; id is a Long and pwd is non-null.
 */
package com.net.httpworker.entity

/**
 * The user's account: the id to log in with and its password.
 */
class PwdData {
    var id: Long = 0
    var pwd: String = ""
}
