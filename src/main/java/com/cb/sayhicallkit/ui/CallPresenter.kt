/*
 * Turns the call screen's outgoing texts into IM text messages. MessageService builds each one
 * with the local user as sender, who is the caller or the callee depending on the manager's role.
 * The message is then inserted and sent. Notes are first registered with the activity so that its
 * message list skips them. Likes go to UserModel with the source video_call.
 */
package com.cb.sayhicallkit.ui

import com.cb.rtm.im.IMCore
import com.cb.rtm.im.entity.custom.TextMessage
import com.cb.rtm.im.service.MessageService
import com.cb.sayhicallkit.CommonCallManager
import com.net.httpworker.model.UserModel

/**
 * The call screen's messages to the anchor (typed texts, and the camera on/off notes) and its like.
 */
class CallPresenter(private val activity: CallActivity) {
    fun sendTextMessage(text: String?, anchorId: String?) {
        // Blank text or a missing anchor id sends nothing.
        if (text.isNullOrBlank() || anchorId.isNullOrEmpty()) return
        send(text, anchorId)
    }

    /** A note for the peer (the camera went off or on): the user's own list does not show it. */
    fun sendToastMessageText(text: String, peerUid: String?) {
        if (!peerUid.isNullOrEmpty()) send(text, peerUid, true)
    }

    fun doAnchorLike(anchorId: String?) {
        if (!anchorId.isNullOrEmpty()) UserModel(activity.lifecycle).likeUser(anchorId, "video_call", null)
    }

    private fun send(text: String, to: String, note: Boolean = false) {
        val service = IMCore.getService(MessageService::class.java)
        val message = TextMessage()
        message.message_content = text
        val imMessage = service.generateIMMessage(CommonCallManager.getInstance().let {
            if (it.isCaller()) it.getCallerUid() else it.getCalleeUid()
        }, to, message)
        // Registering the id before insert and send means any later report of this message to
        // onMessages finds it already taken.
        if (note) activity.hideMessage(imMessage.msgId)
        service.insertMessage(imMessage, true)
        service.sendMessage(imMessage)
    }
}
