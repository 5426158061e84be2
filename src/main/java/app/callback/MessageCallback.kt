/*
 * Batches of incoming messages are delivered as one list per call.
 */
package app.callback

import im.IMMessage

/**
 * Receives the messages that arrive, on the main thread.
 */
interface MessageCallback {
    fun onMessages(messages: List<IMMessage>)
}
