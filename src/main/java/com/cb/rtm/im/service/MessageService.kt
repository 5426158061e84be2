package com.cb.rtm.im.service

import com.cb.rtm.im.entity.custom.TextMessage
import im.IMMessage

interface MessageService {
    fun generateIMMessage(from: String?, to: String?, message: TextMessage): IMMessage

    fun insertMessage(message: IMMessage, notify: Boolean)
}
