/*
 * Only the confirm button is handled here, by the call screen's shared callback.
 */
package androidx.constraintlayout.core.state

import androidx.camera.core.impl.utils.futures.CallbackAdapter
import com.cb.sayhibaseres.AppAlertDialog
import com.cb.sayhicallkit.ui.CallActivity

/**
 * The call screen's hang-up confirmation, as [CallbackAdapter] kind 4 confirms it.
 */
class HangUpConfirmListener(val activity: CallActivity) : AppAlertDialog.OnButtonClickListener {
    override fun onConfirm() {
        // A new CallbackAdapter is made on each press, so no state is kept between presses.
        CallbackAdapter(activity, 4).onConfirm()
    }
}
