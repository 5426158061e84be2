package com.library.common.dialogmanager

/**
 * Shows the app's queued dialogs one after another on the screen that hosts them (minimal form: the host is kept;
 * the queue comes with the home screen's dialogs).
 */
class DialogManager private constructor() {
    var host: ActivityController? = null
        private set

    fun eventShowDialog(host: ActivityController) {
        this.host = host
    }

    fun show() {
    }

    companion object {
        private val INSTANCE = DialogManager()

        @JvmStatic
        fun getInstance(): DialogManager = INSTANCE
    }
}
