/*
 * Every accessor opens the named file through the application context on each call instead of
 * caching it. All writes go through put.
 */
package util

import android.content.Context
import android.content.SharedPreferences
import app.url.AppContextHolder

/**
 * Typed access to one SharedPreferences file of the application.
 */
class PreferenceStore(private val name: String) {
    val preferences: SharedPreferences
        get() = AppContextHolder.context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * A null stored string also falls back to def.
     */
    fun getString(key: String, def: String): String = preferences.getString(key, def) ?: def

    fun getInt(key: String, def: Int): Int = preferences.getInt(key, def)

    fun getBoolean(key: String, def: Boolean): Boolean = preferences.getBoolean(key, def)

    /**
     * Returns the stored value whatever its type, cast to T without a check, so a type mismatch
     * shows up as a ClassCastException where the caller uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, def: T): T = (preferences.all[key] ?: def) as T

    /**
     * Stores a String, Int, Long, Float or Boolean; any other value as its text.
     */
    fun put(key: String, value: Any) {
        val editor = preferences.edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read that follows sees the new value.
        editor.apply()
    }

    fun putString(key: String, value: String) = put(key, value)

    fun putInt(key: String, value: Int) = put(key, value)
}
