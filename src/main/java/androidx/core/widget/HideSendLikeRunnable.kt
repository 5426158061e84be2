/*
 * A Runnable the call screen posts; every kind but 4 does nothing when run.
 */
package androidx.core.widget

import android.view.View
import com.cb.sayhicallkit.ui.CallActivity

/**
 * The call screen's delayed task; kind 4 hides the "sent you a like" layout again.
 */
class HideSendLikeRunnable(val holder: CallActivity.CallingHolder, val kind: Int) : Runnable {
    override fun run() {
        // With no binding the run does nothing.
        if (kind == 4) holder.binding?.sendLikeLayout?.visibility = View.GONE
    }
}
