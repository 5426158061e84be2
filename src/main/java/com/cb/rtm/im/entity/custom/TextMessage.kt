/*
 * The text body that MessageServiceImpl turns into JSON; Gson keys it by the field name
 * message_content.
 */
package com.cb.rtm.im.entity.custom

class TextMessage {
    var message_content: String? = null
}
