/*
 * Handles call-screen input clicks chosen by kind: 0 sends the typed text to the current anchor
 * and empties the field; any other value stops a running holder timer, then passes the view to
 * ViewUtils.
 */
package app.handlers

import android.view.View
import com.cb.sayhicallkit.CommonCallManager
import com.cb.sayhicallkit.ui.CallActivity
import utils.ViewUtils

class CallInputClickListener(
    val holder: CallActivity.CallingHolder,
    val activity: CallActivity,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val binding = holder.binding
                // Read before the field is cleared below, so clearing does not change what is
                // sent; null when the binding or the field is missing.
                val message = binding?.etMessageInput?.text?.toString()
                activity.presenter?.sendTextMessage(
                    message, CommonCallManager.getInstance().getAnchorId(),
                )
                binding?.etMessageInput?.setText("")
            }
            else -> {
                if (holder.timer().isRunning) {
                    holder.timer().stop()
                }
                ViewUtils.handleInputClick(activity, view)
            }
        }
    }
}
