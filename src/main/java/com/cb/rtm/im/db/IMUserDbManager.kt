/*
 * Saves users to the users table and reads them back, one row per lookup id. getUserById maps a
 * row's columns onto a new UserEntity through IMDatabase's rows, text and long helpers, and
 * saveOrUpdateUser writes the same six columns, so the two column lists must match. UserDao only
 * deletes, by the user's id.
 */
package com.cb.rtm.im.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.cb.rtm.im.db.IMDatabase.Companion.long
import com.cb.rtm.im.db.IMDatabase.Companion.rows
import com.cb.rtm.im.db.IMDatabase.Companion.text
import usermodel.UserEntity

/**
 * The users table. Rows come back as saved: the caller decodes them (UserEntity.handle).
 */
object IMUserDbManager {
    @JvmStatic
    fun getInstance(): IMUserDbManager = this

    fun getUserDao(): UserDao = UserDao

    fun getUserById(id: String?): UserEntity? {
        if (id == null) return null
        // A null id returns null without touching the database, and no matching row makes
        // firstOrNull return null.
        return IMDatabase.get().query("users", null, "id = ?", arrayOf(id), null, null, null).rows {
            UserEntity().also {
                it.id = text("id")
                it.appid = long("appid")
                it.nickname = text("nickname")
                it.avatar = text("avatar")
                it.extrasJson = text("extras")
                it.updateTime = long("update_time")
            }
        }.firstOrNull()
    }

    fun saveOrUpdateUser(user: UserEntity?) {
        // A user without an id is skipped; otherwise a row that clashes on a unique column is
        // replaced rather than rejected.
        if (user?.id == null) return
        val values = ContentValues()
        values.put("id", user.id)
        values.put("appid", user.appid)
        values.put("nickname", user.nickname)
        values.put("avatar", user.avatar)
        values.put("extras", user.extrasJson)
        values.put("update_time", user.updateTime)
        IMDatabase.get().insertWithOnConflict("users", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    object UserDao {
        fun delete(user: UserEntity) {
            IMDatabase.get().delete("users", "id = ?", arrayOf(user.id))
        }
    }
}
