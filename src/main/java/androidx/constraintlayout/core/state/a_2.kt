package androidx.constraintlayout.core.state

import com.cb.sayhibaseres.AppAlertDialog
import com.cb.sayhicallkit.ui.CallActivity

/**
 * The call screen's hang-up confirmation, as [androidx.camera.core.impl.utils.futures.a_2] kind 4 confirms it.
 */
class a_2(val activity: CallActivity) : AppAlertDialog.OnButtonClickListener {
    override fun onConfirm() {
        androidx.camera.core.impl.utils.futures.a_2(activity, 4).onConfirm()
    }
}
