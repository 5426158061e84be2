/*
 * Holds the registered screen through a weak reference, so a finished activity can be
 * garbage-collected, after which show does nothing. Calling eventShowDialog replaces any screen
 * registered earlier.
 */
package com.library.common.dialogmanager

import java.lang.ref.WeakReference

/**
 * Routes a request to show dialogs to the screen it was made for.
 */
class DialogManager private constructor() {
    private var host: WeakReference<ActivityController>? = null

    fun eventShowDialog(host: ActivityController) {
        this.host = WeakReference(host)
    }

    fun show() {
        host?.get()?.showNextDialog()
    }

    companion object {
        private val instance = DialogManager()

        @JvmStatic
        fun getInstance(): DialogManager = instance
    }
}
