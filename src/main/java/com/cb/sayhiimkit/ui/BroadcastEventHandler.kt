/*
 * Serves as a do-nothing handler wherever a broadcast callback is required.
 */
package com.cb.sayhiimkit.ui

import com.net.httpworker.entity.BroadcastInfo

/** Ignores broadcast events. */
internal object BroadcastEventHandler : (Int, BroadcastInfo) -> Unit {
    override fun invoke(type: Int, info: BroadcastInfo) = Unit
}
