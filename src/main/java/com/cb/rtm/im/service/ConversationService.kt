/*
 * Declares the conversation operations: reading the list and unread counts through callbacks, and
 * changing conversations as messages come and go. ConversationListener instances register to hear
 * about each change or removal.
 */
package com.cb.rtm.im.service

import callback.CountCallback
import callback.ListCallback
import im.IMMessage
import model.Conversation

/**
 * The conversations, one per peer, newest first. Lists and counts are read off the main thread and delivered on it;
 * the listeners hear of every change.
 */
interface ConversationService {
    fun getConversationList(callback: ListCallback)

    /** Puts the message into its peer's conversation; an incoming one counts as unread. */
    fun addOrUpdateConversation(message: IMMessage, notify: Boolean)

    fun clearUnread(userId: String?)
    /**
     * Takes a Long row id, unlike the peer ids that the other methods take.
     */
    fun deleteConversation(id: Long)
    fun clearConversations()

    /** Unread messages of this peer, or of all peers for an empty id. */
    fun getUnReadCount(userId: String?, callback: CountCallback)

    fun addConversationListener(listener: ConversationListener)
    fun removeConversationListener(listener: ConversationListener)

    /**
     * onConversationChanged carries one updated conversation; onConversationsRemoved carries every
     * row that a delete took away.
     */
    interface ConversationListener {
        fun onConversationChanged(conversation: Conversation)
        fun onConversationsRemoved(list: List<Conversation>)
    }
}
