/*
 * Every call works on IMDatabase.get(), which means the signed-in user's store. update keeps the
 * unread count by reading the row, adding to it and writing it back. delete also removes the
 * messages sent to or from each removed peer.
 */
package com.cb.rtm.im.db

import android.content.ContentValues
import com.cb.rtm.im.db.IMDatabase.Companion.long
import com.cb.rtm.im.db.IMDatabase.Companion.rows
import com.cb.rtm.im.db.IMDatabase.Companion.text
import model.Conversation

/**
 * The conversations table: one row per peer.
 */
object IMConversationDbManager {
    /** The conversations of these peers (all of them for none), newest first. */
    fun query(userIds: Array<String>): List<Conversation> {
        // Adds one placeholder per id, so two ids give "user_id IN (?,?)". With no ids there is no
        // WHERE clause and no arguments.
        val where = if (userIds.isEmpty()) null else "user_id IN (${userIds.joinToString(",") { "?" }})"
        return IMDatabase.get().query("conversations", null, where, userIds.takeIf { it.isNotEmpty() }, null, null, "time DESC").rows {
            Conversation().also {
                it.id = long("id")
                it.userId = text("user_id")
                it.lastMessage = text("last_message")
                it.time = long("time")
                it.unreadCount = long("unread").toInt()
            }
        }
    }

    /** Sets the last message of the peer's conversation, made when missing, and adds to its unread count. */
    @Synchronized
    fun update(userId: String, lastMessage: String, time: Long, unreadAdded: Int): Conversation {
        val db = IMDatabase.get()
        val old = query(arrayOf(userId)).firstOrNull()
        val values = ContentValues()
        values.put("user_id", userId)
        values.put("last_message", lastMessage)
        values.put("time", time)
        // For example, 2 unread plus 1 added stores 3, and a new peer starts from 0.
        values.put("unread", (old?.unreadCount ?: 0) + unreadAdded)
        // A peer without a row gets an insert; otherwise its row is updated by id. user_id is
        // UNIQUE, so a peer has at most one row.
        if (old == null) db.insert("conversations", null, values) else db.update("conversations", values, "id = ?", arrayOf(old.id.toString()))
        // The row is read again so that the returned conversation carries the id the insert
        // assigned.
        return query(arrayOf(userId)).first()
    }

    fun clearUnread(userId: String): Conversation? {
        val values = ContentValues()
        values.put("unread", 0)
        IMDatabase.get().update("conversations", values, "user_id = ?", arrayOf(userId))
        // Returns null when the peer has no conversation.
        return query(arrayOf(userId)).firstOrNull()
    }

    /** Deletes the conversations and their peers' messages; all of them for a null id. */
    fun delete(id: Long?): List<Conversation> {
        val db = IMDatabase.get()
        // The filtering happens in memory over every conversation.
        val gone = query(emptyArray()).filter { id == null || it.id == id }
        for (c in gone) {
            db.delete("conversations", "id = ?", arrayOf(c.id.toString()))
            db.delete("messages", "from_id = ? OR to_id = ?", arrayOf(c.userId, c.userId))
        }
        return gone
    }
}
