/*
 * Keeps conversations in IMConversationDbManager and tells registered listeners about every
 * change. Writes run on the caller's thread, and changed or removed then post the listener calls
 * to the main thread. List and count requests are queued on the ThreadPool as runnables. The
 * companion's static functions read the store on whichever thread calls them and post the result
 * to the main thread.
 */
package com.cb.rtm.im.service.impl

import com.applovin.exoplayer2.notify.NotificationRunnable
import app.pay.web.TaskDispatcher
import callback.CountCallback
import callback.ListCallback
import com.cb.rtm.im.db.IMConversationDbManager
import com.cb.rtm.im.service.ConversationService
import com.library.common.handler.ThreadPool
import im.IMMessage
import model.Conversation
import prefs.PreferencesHolder
import java.util.concurrent.CopyOnWriteArrayList

class ConversationServiceImpl : ConversationService {
    /**
     * CopyOnWriteArrayList lets a listener add or remove itself while forEach walks the list on
     * the main thread, because iteration uses a snapshot. addIfAbsent keeps one entry per
     * listener.
     */
    private val listeners = CopyOnWriteArrayList<ConversationService.ConversationListener>()

    override fun getConversationList(callback: ListCallback) {
        ThreadPool.execute(TaskDispatcher(emptyArray<String>(), callback, 1))
    }

    override fun addOrUpdateConversation(message: IMMessage, notify: Boolean) {
        // A message whose sender is not the logged-in user counts as incoming; its peer is then
        // the sender, otherwise the recipient. Example: logged in as u1, a message from p7 to u1
        // is filed under p7 and adds 1 unread, while u1's own message to p7 is filed under p7 and
        // adds 0.
        val incoming = message.fromId != PreferencesHolder.getInstance().userId
        // Without a peer id there is no conversation to file the message under, so nothing is
        // stored or announced.
        val peerId = (if (incoming) message.fromId else message.toId) ?: return
        val conversation = IMConversationDbManager.update(peerId, message.summary(), message.time, if (incoming) 1 else 0)
        // With notify false the store still changes; only the listeners are not told.
        if (notify) changed(conversation)
    }

    override fun clearUnread(userId: String?) {
        // A null id does nothing, and a null result from clearUnread is not announced.
        IMConversationDbManager.clearUnread(userId ?: return)?.let { changed(it) }
    }

    /**
     * clearConversations passes null instead of an id; both deletes hand the returned rows to
     * removed.
     */
    override fun deleteConversation(id: Long) = removed(IMConversationDbManager.delete(id))

    override fun clearConversations() = removed(IMConversationDbManager.delete(null))

    override fun getUnReadCount(userId: String?, callback: CountCallback) {
        // A null id is passed on as the empty string, which the interface treats as all peers.
        ThreadPool.execute(NotificationRunnable(userId ?: "", callback, 2))
    }

    override fun addConversationListener(listener: ConversationService.ConversationListener) {
        listeners.addIfAbsent(listener)
    }

    override fun removeConversationListener(listener: ConversationService.ConversationListener) {
        listeners.remove(listener)
    }

    private fun changed(conversation: Conversation) =
        ThreadPool.runOnMainThread { listeners.forEach { it.onConversationChanged(conversation) } }

    private fun removed(list: List<Conversation>) {
        // An empty result posts nothing, so deleting a missing id stays silent.
        if (list.isNotEmpty()) ThreadPool.runOnMainThread { listeners.forEach { it.onConversationsRemoved(list) } }
    }

    companion object {
        /** Reads the conversations of these peers (all for none) and delivers them on the main thread. */
        @JvmStatic
        fun queryConversations(userIds: Array<String>, callback: ListCallback) {
            // The query runs on the thread that calls this; only handing the list over is posted
            // to the main thread.
            val list = IMConversationDbManager.query(userIds)
            ThreadPool.runOnMainThread(TaskDispatcher(callback, list, 2))
        }

        @JvmStatic
        fun queryConversation(userId: String, callback: ListCallback) = queryConversations(arrayOf(userId), callback)

        @JvmStatic
        fun deliverConversations(callback: ListCallback, list: List<Conversation>) = callback.onList(list)

        @JvmStatic
        fun runGetUnReadCount(userId: String, callback: CountCallback) {
            // Sums the unread counts of the matching conversations. An empty id queries with an
            // empty array, which means all conversations, so 3 unread from p1 and 2 from p2 give
            // 5; the id p1 alone gives 3.
            val count = IMConversationDbManager.query(if (userId.isEmpty()) emptyArray() else arrayOf(userId)).sumOf { it.unreadCount }
            ThreadPool.runOnMainThread(ServiceTaskRunnable(callback, count, 0))
        }

        @JvmStatic
        fun runUnReadCountCallback(callback: CountCallback, count: Int) = callback.onCount(count)
    }
}
