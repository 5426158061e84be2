package com.library.common.dialogmanager

/**
 * A screen that shows queued dialogs one after another.
 */
interface ActivityController {
    fun showNextDialog()
}
