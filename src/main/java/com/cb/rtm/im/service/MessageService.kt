/*
 * Declares how chat messages are built, stored, sent and received. MessageCallback listeners
 * subscribe to the messages as they are stored.
 */
package com.cb.rtm.im.service

import app.callback.MessageCallback
import com.cb.rtm.im.entity.custom.TextMessage
import im.IMMessage

/**
 * The chat messages: made, stored, sent to the peer through the RTM and received from it.
 */
interface MessageService {
    /**
     * Builds a new outgoing message around the text, without storing or sending it.
     */
    fun generateIMMessage(fromId: String?, toId: String?, message: TextMessage): IMMessage

    /** Stores the message; with notify the message callbacks get it. */
    fun insertMessage(message: IMMessage, notify: Boolean)

    /** Sends a stored message to its peer; its status becomes SUCCESS or FAILED. */
    fun sendMessage(message: IMMessage)

    /** A message text from a peer, as the RTM hands it over. */
    fun onPeerMessage(peerId: String, text: String?)

    fun addMessageCallback(callback: MessageCallback)
    fun removeMessageCallback(callback: MessageCallback)
}
