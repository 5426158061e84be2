/*
 * Hands out one SQLite helper per application context, made lazily from AppContextHolder, and a
 * DAO on it for the profile_album table. Writes go through insertOrReplaceInTx, where the unique
 * image_id turns a second save of the same media into a replacement; reads by uid build fresh
 * ProfileAlbum objects from the rows on every call.
 */
package daosession

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.url.AppContextHolder
import com.db.database.entity.ProfileAlbum

/**
 * The album store: a table of ProfileAlbum rows in the app's SQLite database "album.db", keyed by the media id.
 */
object AlbumDatabase {
    private var current: Session? = null

    val session: Session
        /**
         * Synchronized so threads asking at once share one helper; a different application context
         * gets a new one.
         */
        @Synchronized get() {
            val context = AppContextHolder.context.applicationContext
            return current?.takeIf { it.context === context } ?: Session(context).also { current = it }
        }

    class Session(val context: Context) : SQLiteOpenHelper(context, "album.db", null, 1) {
        val profileAlbumDao = ProfileAlbumDao(this)

        override fun onCreate(db: SQLiteDatabase) {
            // The UNIQUE constraint on image_id is what lets CONFLICT_REPLACE replace a row rather
            // than add a second.
            db.execSQL(
                "CREATE TABLE profile_album (image_id INTEGER NOT NULL UNIQUE, path TEXT, is_video INTEGER NOT NULL, " +
                    "size INTEGER NOT NULL, uid TEXT)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        }

        /**
         * Drops the rows the session holds in memory: it holds none (every read goes to the table), so nothing.
         */
        fun clear() {
        }
    }

    class ProfileAlbumDao(private val helper: SQLiteOpenHelper) {
        /**
         * Writes every album in one transaction; a row with the same media id is replaced.
         */
        fun insertOrReplaceInTx(albums: List<ProfileAlbum>?) {
            val db = helper.writableDatabase
            db.beginTransaction()
            try {
                // A null or empty list still commits an empty transaction.
                albums?.forEach { album ->
                    val values = ContentValues()
                    values.put("image_id", album.imageId)
                    values.put("path", album.path)
                    // SQLite has no boolean type: stored as 0 or 1 and read back with == 1.
                    values.put("is_video", if (album.isVideo) 1 else 0)
                    values.put("size", album.size)
                    values.put("uid", album.uid)
                    db.insertWithOnConflict("profile_album", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                }
                db.setTransactionSuccessful()
            } finally {
                // Ending without setTransactionSuccessful rolls every insert back, so a failing
                // row leaves none of the batch written.
                db.endTransaction()
            }
        }

        /**
         * The albums of this user, in the order they were first saved.
         */
        fun queryByUid(uid: String?): List<ProfileAlbum> {
            val albums = mutableListOf<ProfileAlbum>()
            helper.readableDatabase.query(
                "profile_album", arrayOf("image_id", "path", "is_video", "size", "uid"), "uid = ?",
                arrayOf(uid ?: ""), null, null, "rowid"
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    albums += ProfileAlbum().apply {
                        imageId = cursor.getLong(0)
                        path = cursor.getString(1)
                        isVideo = cursor.getInt(2) == 1
                        size = cursor.getLong(3)
                        this.uid = cursor.getString(4)
                    }
                }
            }
            return albums
        }
    }
}
