/*
 * enqueueDialog adds a dialog with its arguments; showNextDialog shows the head of the queue when
 * the screen can take it.
 */
package com.library.common.dialogmanager

import android.os.Bundle
import com.library.common.base.BaseNewDialog

/**
 * A screen that shows queued dialogs one after another.
 */
interface ActivityController {
    fun enqueueDialog(dialog: BaseNewDialog, bundle: Bundle?)

    fun showNextDialog()
}
