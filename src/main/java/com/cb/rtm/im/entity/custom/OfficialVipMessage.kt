/*
 * A plain holder of one nullable string, with no logic of its own.
 */
package com.cb.rtm.im.entity.custom

/** The official account's VIP offer: its text; tapping it opens the VIP page. */
class OfficialVipMessage {
    var content: String? = null
}
