/*
 * The single eager instance is the RtmClient's own listener. init creates the client once, and
 * sendPeerMessage reports a numeric result for every send. Every incoming peer message goes to
 * IMCore's MessageService.
 */
package com.cb.rtm

import android.content.Context
import android.util.Log
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.MessageService
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmMessage
import io.agora.rtm.SendMessageOptions

/**
 * Holds the RTM client: peer messages it receives go to the MessageService.
 */
class RtmManager private constructor() : RtmClientListener {
    var isInitialized = false
        private set
    var rtmClient: RtmClient? = null
        private set

    @Synchronized
    fun init(context: Context, appId: String) {
        // Synchronized and idempotent. If createInstance throws, the error is only logged and
        // isInitialized stays false, so another init can retry.
        if (isInitialized) return
        try {
            rtmClient = RtmClient.createInstance(context, appId, this)
            isInitialized = true
        } catch (e: Exception) {
            logMessage("init failed: $e")
        }
    }

    fun logMessage(message: String) {
        Log.i("RtmManager", message)
    }

    /** Sends a text to a peer; the result code (0 sent) goes to the function. */
    fun sendPeerMessage(peerId: String, text: String, result: (Int) -> Unit) {
        // Without a client, the result is -1 at once and nothing is sent. Otherwise the result
        // comes later from the SDK callback: 0, or the SDK's error code.
        val client = rtmClient ?: return result(-1)
        client.sendMessageToPeer(peerId, client.createMessage(text), SendMessageOptions(), object : ResultCallback<Void> {
            override fun onSuccess(responseInfo: Void?) = result(0)

            override fun onFailure(errorInfo: ErrorInfo) {
                logMessage("sendMessageToPeer $peerId: $errorInfo")
                result(errorInfo.errorCode)
            }
        })
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        logMessage("connection state $state reason $reason")
    }

    override fun onMessageReceived(message: RtmMessage, peerId: String) {
        // Going through IMCore may first create the IM services. The RTM init that step calls
        // returns at once, because this client is already initialized.
        IMCore.getService(MessageService::class.java).onPeerMessage(peerId, message.text)
    }

    companion object {
        private val instance = RtmManager()

        @JvmStatic
        fun getInstance(): RtmManager = instance
    }
}
