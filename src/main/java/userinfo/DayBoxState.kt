/*
 * isOpened lives only in memory, so it starts false in every new process. settings opens the
 * "day_box" file again on each access. Both instance accessors return the object itself.
 */
package userinfo

import android.content.Context
import android.content.SharedPreferences
import app.url.AppContextHolder

/**
 * Whether the day box has opened on its own in this run of the app (it does so once), and the settings file of
 * the box screens' one-time flags.
 */
object DayBoxState {
    val instance: DayBoxState
        @JvmName("instanceRef") get() = this

    @JvmStatic
    fun getInstance(): DayBoxState = this

    var isOpened: Boolean = false
        private set

    val settings: SharedPreferences
        get() = AppContextHolder.context.getSharedPreferences("day_box", Context.MODE_PRIVATE)

    fun markOpened() {
        isOpened = true
    }
}
