/*
 * Keeps a FIFO queue and the dialog currently on screen; each shown dialog's dismiss listener
 * clears current and shows the next one. Example: enqueue A then B, and A shows at once while B
 * waits until A is dismissed.
 */
package com.library.common.dialogmanager

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.library.common.base.BaseNewDialog

/**
 * The dialog queue of one screen: a dialog is shown when none of the queue is on screen, the next when it closes.
 */
class ActivityControllerImpl(private val activity: FragmentActivity) : ActivityController {
    private val queue = ArrayDeque<Pair<BaseNewDialog, Bundle?>>()
    private var current: BaseNewDialog? = null

    override fun enqueueDialog(dialog: BaseNewDialog, bundle: Bundle?) {
        queue.addLast(dialog to bundle)
        showNextDialog()
    }

    override fun showNextDialog() {
        // Returns while the current dialog is still added or the activity is finishing, and keeps
        // the queue for a later call.
        if (current?.isAdded == true || activity.isFinishing) return
        val (dialog, bundle) = queue.removeFirstOrNull() ?: return
        current = dialog
        dialog.setDialogDismissListener {
            current = null
            showNextDialog()
        }
        dialog.showDialog(activity, bundle)
    }

    companion object {
        /**
         * A countdown of the screen: when it runs out the next queued dialog comes up.
         */
        @JvmStatic
        fun onTimerTick(controller: ActivityControllerImpl, millisLeft: Long) {
            // Only a tick at zero or below tries to show the next dialog.
            if (millisLeft <= 0) controller.showNextDialog()
        }
    }
}
