/*
 * Scopes the shared MessageService to one peer. start registers this presenter as a message
 * callback and onDetach removes it, so delivery runs only between the two. Incoming batches are
 * filtered to messages from or to the peer and forwarded one at a time to onMessage. Sending
 * builds an IMMessage, stores it and lists it in the conversation before handing it to the
 * service. The message is returned at once, so the UI can show it while its status changes later.
 */
package com.cb.im.presenter

import com.net.httpworker.entity.GiftsBean
import android.app.Activity
import app.callback.MessageCallback
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.db.IMMessageDbManager
import com.cb.rtm.im.entity.Status
import com.cb.rtm.im.entity.custom.TextMessage
import com.cb.rtm.im.service.ConversationService
import com.cb.rtm.im.service.MessageService
import com.cb.router.provider.GiftServiceProvider
import com.cb.router.service.IGiftCallback
import com.cb.gift.GiftManager
import com.google.gson.Gson
import com.library.common.handler.ThreadPool
import com.library.common.structure.BaseUIPresenter
import com.luck.picture.lib.entity.LocalMedia
import im.IMMessage
import prefs.PreferencesHolder
import ui.BaseView
import java.util.UUID

/**
 * The chat with one peer: its stored history, the messages sent to it and those that arrive from it while the chat
 * is open.
 */
class ChattingPresenter : BaseUIPresenter<BaseView>(), MessageCallback {
    /**
     * Set this before loading history or sending. While it is null, no incoming message is
     * forwarded and no gift is sent.
     */
    var peer: String? = null

    /** Hears of every message of this chat: new ones and new states of those it has (same msgId). */
    var onMessage: ((IMMessage) -> Unit)? = null

    /**
     * A getter, so each use asks IMCore for the service again instead of keeping a reference.
     */
    private val messages: MessageService
        get() = IMCore.getService(MessageService::class.java)

    override fun start() {
        messages.addMessageCallback(this)
    }

    override fun onDetach() {
        messages.removeMessageCallback(this)
    }

    /** Reads the stored messages with the peer off the main thread and hands them over on it. */
    fun loadHistory(callback: (List<IMMessage>) -> Unit) {
        val me = PreferencesHolder.getInstance().userId
        ThreadPool.execute {
            // The query runs on a pool thread, so loadHistory returns before the list exists.
            val list = IMMessageDbManager.query(me, peer)
            ThreadPool.runOnMainThread { callback(list) }
        }
    }

    /** Sends a text; an empty one is not sent and gives null. */
    fun sendText(text: String?): IMMessage? {
        // Blank text, such as only spaces, also counts as empty.
        if (text.isNullOrBlank()) return null
        return send(messages.generateIMMessage(PreferencesHolder.getInstance().userId, peer,
            TextMessage().apply { message_content = text }))
    }

    /** Sends the picked image or video as a media message. */
    fun sendMedia(media: LocalMedia): IMMessage {
        val message = IMMessage()
        // A random UUID gives the message its own id, which later status updates for it share.
        message.msgId = UUID.randomUUID().toString()
        message.fromId = PreferencesHolder.getInstance().userId
        message.toId = peer
        message.type = IMMessage.MEDIA
        // The whole LocalMedia is serialized to JSON as the message content.
        message.content = Gson().toJson(media)
        message.time = System.currentTimeMillis()
        message.status = Status.SENDING
        return send(message)
    }

    /** Stores the message, puts it into the peer's conversation and sends it through the RTM. */
    fun send(message: IMMessage): IMMessage {
        // Storing and listing come before sendMessage, so the local record and the conversation
        // exist before any status update for the message arrives.
        messages.insertMessage(message, false)
        IMCore.getService(ConversationService::class.java).addOrUpdateConversation(message, true)
        messages.sendMessage(message)
        return message
    }

    /** The gift dialog for the peer: a chosen gift is sent to them. */
    fun loadGiftList(activity: Activity) = GiftServiceProvider.showGiftDialog(activity, object : IGiftCallback {
        override fun onGiftSelected(gift: GiftsBean, num: Int) {
            // A peer id that is null or not an int ends the handler without sending. No channel is
            // passed, and the done result is ignored.
            GiftManager.sendGift(activity, peer?.toIntOrNull() ?: return, gift, num, null) {}
        }
    })

    override fun onMessages(messages: List<IMMessage>) {
        for (message in messages) {
            // Both directions match, so messages this user sent to the peer reach onMessage as
            // well.
            if (peer != null && (message.fromId == peer || message.toId == peer)) onMessage?.invoke(message)
        }
    }
}
