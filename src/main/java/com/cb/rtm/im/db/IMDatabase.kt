/*
 * get() hands out the writable database of a helper named after the current user id. It replaces
 * that helper when the user or the app context changes. The companion cursor helpers turn a query
 * into a list and read columns by name.
 */
package com.cb.rtm.im.db

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.url.AppContextHolder
import prefs.PreferencesHolder

/**
 * The IM's SQLite store, one per signed-in user: users, conversations (one per peer) and messages.
 */
class IMDatabase private constructor(val context: Context, name: String) : SQLiteOpenHelper(context, name, null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE users (id TEXT PRIMARY KEY, appid INTEGER, nickname TEXT, avatar TEXT, extras TEXT, update_time INTEGER)")
        db.execSQL("CREATE TABLE conversations (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT UNIQUE, last_message TEXT, time INTEGER, unread INTEGER)")
        db.execSQL("CREATE TABLE messages (msg_id TEXT PRIMARY KEY, from_id TEXT, to_id TEXT, type INTEGER, content TEXT, time INTEGER, status TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        private var open: IMDatabase? = null

        /** The store of the signed-in user, opened again when the user or the app context changes. */
        @Synchronized
        fun get(): SQLiteDatabase {
            val name = "im_${PreferencesHolder.getInstance().userId}.db"
            val current = open
            // The context is compared by identity. When it changes, the old helper is closed
            // before the new one opens.
            if (current == null || current.context !== AppContextHolder.context || current.databaseName != name) {
                current?.close()
                open = IMDatabase(AppContextHolder.context, name)
            }
            return open!!.writableDatabase
        }

        /**
         * use closes the cursor after reading. The sequence ends at the first null, so read must
         * return a non-null value, which T : Any requires.
         */
        fun <T : Any> Cursor.rows(read: Cursor.() -> T): List<T> = use { c -> generateSequence { if (c.moveToNext()) c.read() else null }.toList() }

        /**
         * getColumnIndexOrThrow throws for a column the query did not return. A NULL value gives
         * null.
         */
        fun Cursor.text(column: String): String? = getString(getColumnIndexOrThrow(column))

        fun Cursor.long(column: String): Long = getLong(getColumnIndexOrThrow(column))
    }
}
