package userinfo

/**
 * Whether the day box was already shown on its own in this run of the app.
 */
object DayBoxState {
    var isOpened: Boolean = false
        private set

    fun getInstance(): DayBoxState = this

    fun markOpened() {
        isOpened = true
    }
}
