/*
 * The store keeps the extras only as extrasJson. handle converts that JSON back into the extras
 * map and should run after each read. prepareForSave converts the map into JSON and should run
 * before each save.
 */
package usermodel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * A user as the IM keeps it: the profile from the server, the extra values the lists show (onlineStatus,
 * intimateValue, countryIcon) and when it was last saved. The store holds the extras as JSON.
 */
class UserEntity {
    var id: String? = null
    var appid: Long = 0
    var nickname: String? = null
    var avatar: String? = null
    var extras: Map<String, Any?>? = null
    var extrasJson: String? = null

    /** When the row was last saved, in ms. */
    var updateTime: Long = 0

    /** After a read from the store: the extras from their JSON, whole numbers as Int. */
    fun handle() {
        val map: Map<String, Any?> = extrasJson?.let { Gson().fromJson<Map<String, Any?>>(it, object : TypeToken<Map<String, Any?>>() {}.type) }
            ?: return
        // Gson reads every JSON number as a Double, so 3.0 turns back into 3, while 2.5 stays a
        // Double. A null extrasJson returns early and leaves extras as they were.
        extras = map.mapValues { (_, v) -> if (v is Double && v % 1.0 == 0.0) v.toInt() else v }
    }

    /** Before a save: the extras as JSON and the time of the save. */
    fun prepareForSave() {
        // Null extras give null JSON, and the time is stamped all the same.
        extrasJson = extras?.let { Gson().toJson(it) }
        updateTime = System.currentTimeMillis()
    }
}
