/*
 * Response model for a blacklist check; block is false until the server sets it.
 */
package com.net.httpworker.entity

/**
 * Whether the user with id uid is on the blacklist; uid is stamped by the caller.
 */
class Block {
    var uid: String? = null
    var block: Boolean = false
}
