/*
 * Builds, stores, sends and receives chat messages. generateIMMessage makes an outgoing message
 * with status SENDING. sendMessage sends it as JSON through RtmManager and stores it again with
 * its final status once the result arrives. An incoming text is parsed back into an IMMessage,
 * stamped as received here, stored and filed into its peer's conversation. Each store with notify
 * reaches every registered MessageCallback on the main thread.
 */
package com.cb.rtm.im.service.impl

import com.applovin.exoplayer2.dispatch2.BinaryArgRunnable
import app.callback.MessageCallback
import com.cb.rtm.RtmManager
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.db.IMMessageDbManager
import com.cb.rtm.im.entity.Status
import com.cb.rtm.im.entity.custom.TextMessage
import com.cb.rtm.im.service.ConversationService
import com.cb.rtm.im.service.MessageService
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.library.common.handler.ThreadPool
import im.IMMessage
import prefs.PreferencesHolder
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class MessageServiceImpl : MessageService {
    /**
     * A copy-on-write list, so a callback can remove itself while notifyCallbacks iterates;
     * addIfAbsent keeps duplicates out.
     */
    private val callbacks = CopyOnWriteArrayList<MessageCallback>()

    override fun generateIMMessage(fromId: String?, toId: String?, message: TextMessage): IMMessage {
        val imMessage = IMMessage()
        // A random UUID keeps msg_ids distinct without any coordination between devices.
        imMessage.msgId = UUID.randomUUID().toString()
        imMessage.fromId = fromId
        imMessage.toId = toId
        imMessage.type = IMMessage.TEXT
        // The TextMessage is kept as Gson JSON, so a body of hi is stored as
        // {"message_content":"hi"}; a null body gives {}, since Gson leaves null fields out by
        // default.
        imMessage.content = Gson().toJson(message)
        imMessage.time = System.currentTimeMillis()
        // Stays SENDING until sendMessage learns the outcome.
        imMessage.status = Status.SENDING
        return imMessage
    }

    override fun insertMessage(message: IMMessage, notify: Boolean) {
        // The message is stored before the callbacks are told, so a listener that reads the store
        // already finds it.
        IMMessageDbManager.save(message)
        if (notify) notifyCallbacks(listOf(message))
    }

    override fun sendMessage(message: IMMessage) {
        // Without a recipient the message is not sent and keeps its current status.
        val peerId = message.toId ?: return
        // The whole IMMessage goes out as JSON, the form onPeerMessage parses back; the lambda
        // receives the send's result code.
        RtmManager.getInstance().sendPeerMessage(peerId, Gson().toJson(message)) { code ->
            message.status = if (code == 0) Status.SUCCESS else Status.FAILED
            // Code 0 marks SUCCESS and any other code marks FAILED; either way the message is
            // saved again with its new status and the callbacks hear of it.
            insertMessage(message, true)
        }
    }

    /** A message that is not one of the app's (no JSON message) is dropped. */
    override fun onPeerMessage(peerId: String, text: String?) {
        // Malformed JSON is caught and becomes null, and Gson returns null for a null or empty
        // text; both cases end the method here.
        val message = try {
            Gson().fromJson(text, IMMessage::class.java)
        } catch (e: JsonParseException) {
            null
        } ?: return
        if (message.msgId.isEmpty()) message.msgId = UUID.randomUUID().toString()
        // Sender, recipient, time and status are overwritten whatever the text said. The sender
        // becomes the RTM peer, the recipient the logged-in user and the time this device's clock.
        message.fromId = peerId
        message.toId = PreferencesHolder.getInstance().userId
        message.time = System.currentTimeMillis()
        message.status = Status.SUCCESS
        insertMessage(message, true)
        // Because fromId is now the peer and not the logged-in user, addOrUpdateConversation files
        // the message under that peer and adds one unread.
        IMCore.getService(ConversationService::class.java).addOrUpdateConversation(message, true)
    }

    override fun addMessageCallback(callback: MessageCallback) {
        callbacks.addIfAbsent(callback)
    }

    override fun removeMessageCallback(callback: MessageCallback) {
        callbacks.remove(callback)
    }

    private fun notifyCallbacks(messages: List<IMMessage>) {
        // Each callback gets its own runnable, posted to the main thread with the same list.
        for (callback in callbacks) ThreadPool.runOnMainThread(BinaryArgRunnable(callback, messages, 3))
    }

    companion object {
        @JvmStatic
        fun notifyMessages(callback: MessageCallback, messages: List<IMMessage>) = callback.onMessages(messages)
    }
}
