/*
 * Dispatches a posted task by kind. Kind 0 hands the gift and its index to
 * CallActivity.onGiftSent. Any other value passes an empty translation string for the message at
 * that index to ChattingAdapter.translateResult.
 */
package app.handlers

import com.cb.sayhicallkit.ui.CallActivity
import com.cb.sayhiimkit.adapter.ChattingAdapter
import com.net.httpworker.entity.GiftsBean
import im.IMMessage

class DelayedTaskRunnable(
    val target: Any,
    val index: Int,
    val message: Any,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> CallActivity.onGiftSent(target as CallActivity, index, message as GiftsBean)
            else -> (target as ChattingAdapter).translateResult("", index, message as IMMessage)
        }
    }
}
