/*
 * A plain holder of two nullable strings, with no logic of its own.
 */
package com.cb.rtm.im.entity.custom

/** The official account's payment campaign: its text and the campaign's page. */
class OfficialPayActivityMessage {
    var content: String? = null
    var url: String? = null
}
