/*
 * A chat message's delivery state; the store keeps the constant names, so renaming one breaks
 * reading old rows.
 */
package com.cb.rtm.im.entity

enum class Status {
    SENDING, SUCCESS, FAILED
}
