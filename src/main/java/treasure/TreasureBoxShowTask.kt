/*
 * run checks every condition when it executes, not when the task is created, so a delayed post
 * sees the current screen and dialog.
 */
package treasure

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.cb.sayhisignui.serviceImpl.SignServiceImpl

/**
 * Shows the service's treasure box dialog with its arguments, unless the screen it was asked for has gone
 * meanwhile or the dialog is already shown.
 */
class TreasureBoxShowTask(
    private val enable: Boolean,
    private val service: SignServiceImpl,
    private val context: Context?,
    private val bundle: Bundle
) : Runnable {
    override fun run() {
        // The task ends if the context is null or is not a FragmentActivity.
        val activity = context as? FragmentActivity ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        val dialog = service.treasureBoxDialog ?: return
        // isAdded keeps a second run from adding the same dialog fragment twice.
        if (!dialog.isAdded) dialog.showDialog(activity, bundle)
    }
}
