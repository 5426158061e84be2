package com.cb.rtm.im.service

import im.IMMessage

interface ConversationService {
    fun addOrUpdateConversation(message: IMMessage, notify: Boolean)
}
