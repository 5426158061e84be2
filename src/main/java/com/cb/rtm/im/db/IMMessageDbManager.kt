/*
 * Stores chat messages in the messages table and reads back the messages of one pair of users.
 * save writes every field of an IMMessage, keeping the status as its enum name. query rebuilds
 * IMMessage objects column by column in the same order and turns the name back into a Status, so
 * the two column lists must stay in step.
 */
package com.cb.rtm.im.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.cb.rtm.im.entity.Status
import im.IMMessage

/**
 * The messages table.
 */
object IMMessageDbManager {
    fun save(message: IMMessage) {
        val values = ContentValues()
        values.put("msg_id", message.msgId)
        values.put("from_id", message.fromId)
        values.put("to_id", message.toId)
        values.put("type", message.type)
        values.put("content", message.content)
        values.put("time", message.time)
        values.put("status", message.status?.name)
        // With CONFLICT_REPLACE, a row that clashes with an existing one on a unique or primary
        // key column replaces the old row instead of failing the insert, so saving the same
        // message again updates it.
        IMDatabase.get().insertWithOnConflict("messages", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /** The messages between these two users, oldest first. */
    fun query(userId: String?, peerId: String?): List<IMMessage> {
        val list = ArrayList<IMMessage>()
        // Both directions of the pair match, so sent and received messages come back in one list.
        // A null id is bound as the empty string because rawQuery takes its selection arguments as
        // Strings.
        IMDatabase.get().rawQuery("SELECT msg_id, from_id, to_id, type, content, time, status FROM messages " +
                "WHERE (from_id = ? AND to_id = ?) OR (from_id = ? AND to_id = ?) ORDER BY time",
            arrayOf(userId ?: "", peerId ?: "", peerId ?: "", userId ?: "")).use { cursor ->
            while (cursor.moveToNext()) {
                list.add(IMMessage().apply {
                    msgId = cursor.getString(0)
                    fromId = cursor.getString(1)
                    toId = cursor.getString(2)
                    type = cursor.getInt(3)
                    content = cursor.getString(4)
                    time = cursor.getLong(5)
                    // A null status column stays null; a stored name that is no Status constant
                    // makes valueOf throw IllegalArgumentException.
                    status = cursor.getString(6)?.let { Status.valueOf(it) }
                })
            }
        }
        return list
    }
}
