package userinfo

import android.content.Context
import android.content.SharedPreferences
import app.url.AppContextHolder

/**
 * Whether the day box has opened itself in this run of the app (it does so once), and the day box's settings.
 */
object DayBoxState {
    var isOpened: Boolean = false
        private set

    val settings: SharedPreferences
        get() = AppContextHolder.context.getSharedPreferences("day_box", Context.MODE_PRIVATE)

    val instance: DayBoxState
        @JvmName("instanceRef") get() = this

    fun getInstance(): DayBoxState = this

    fun markOpened() {
        isOpened = true
    }
}
