/*
 * Keeps one entry per userId, newest at the front. handleConversation removes any entry with the
 * same userId and then inserts the new one at index 0, so A,B,C updated with B becomes B,A,C.
 */
package com.cb.im.presenter

import model.Conversation

/**
 * The recent conversations, newest first: a conversation that comes in again moves to the top.
 */
class RecentConversationPresenter {
    val conversations = mutableListOf<Conversation>()

    companion object {
        @JvmStatic
        fun handleConversation(presenter: RecentConversationPresenter, conversation: Conversation) {
            presenter.conversations.removeAll { it.userId == conversation.userId }
            presenter.conversations.add(0, conversation)
        }
    }
}
