package com.cb.rtm.im.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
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
        IMDatabase.get().insertWithOnConflict("messages", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }
}
