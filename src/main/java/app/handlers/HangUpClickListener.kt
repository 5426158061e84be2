/*
 * Dispatches clicks by `type`, casting `target` and `extra` per branch. Types 0 and 1 act only
 * while the CallActivity is enabled. Both show the same AppAlertDialog, with the hang-up tip as
 * message and the hang-up label as confirm text. They differ only in the button listener attached,
 * and type 0 also calls prepareHangUp on the holder first. No call is ended in this code, which
 * only shows the dialog. Types 2 and 3 forward to ChattingAdapter and VipWillingnessDialog, and
 * all other types go to PictureBaseActivity.
 */
package app.handlers

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import androidx.camera.core.impl.utils.futures.CallbackAdapter
import androidx.constraintlayout.core.state.HangUpConfirmListener
import com.cb.rtm.im.entity.custom.OfficialPayActivityMessage
import com.cb.sayhibaseres.AppAlertDialog
import com.cb.sayhicallkit.R
import com.cb.sayhicallkit.ui.CallActivity
import com.cb.sayhiimkit.adapter.ChattingAdapter
import com.cb.sayhistoreui.vip.VipWillingnessDialog
import com.luck.picture.lib.PictureBaseActivity
import com.luck.picture.lib.dialog.PictureCustomDialog

class HangUpClickListener(@JvmField val target: Any, @JvmField val extra: Any, @JvmField val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val mActivity = target as CallActivity
                val mHolder = extra as CallActivity.CallingHolder
                if (mActivity.isEnable) {
                    val context = view.context
                    // Runs before the dialog appears, so it happens whatever the user later
                    // chooses in the dialog.
                    mHolder.prepareHangUp()
                    val btnText = context.getString(R.string.hang_up)
                    val hint = context.getString(R.string.hang_up_tip)
                    // Ask for confirmation before hanging up
                    val listener = CallbackAdapter(mActivity, 4)
                    val dialog = AppAlertDialog()
                    dialog.setOnButtonClickListener(listener)
                    val bundle = Bundle()
                    // The dialog is configured only through these three bundle keys, message,
                    // cancelText and confirmText, and type 1 sets the same three.
                    bundle.putString("message", hint)
                    bundle.putString("cancelText", "")
                    bundle.putString("confirmText", btnText)
                    dialog.showDialog(context, bundle)
                }
            }
            1 -> {
                val mActivity = target as CallActivity
                // For type 1, extra must be a CallHolderListener rather than a CallingHolder, or
                // the cast throws.
                val mHolder = extra as CallActivity.CallHolderListener
                if (mActivity.isEnable) {
                    val context = view.context
                    val btnText = context.getString(R.string.hang_up)
                    val hint = context.getString(R.string.hang_up_tip)
                    // Ask for confirmation before hanging up
                    val listener = HangUpConfirmListener(mActivity)
                    val dialog = AppAlertDialog()
                    dialog.setOnButtonClickListener(listener)
                    val bundle = Bundle()
                    bundle.putString("message", hint)
                    bundle.putString("cancelText", "")
                    bundle.putString("confirmText", btnText)
                    dialog.showDialog(context, bundle)
                }
            }
            2 -> {
                // Here target is the ChattingAdapter and extra the pay activity message, passed in
                // that order to the adapter's handler.
                val mMessage = extra as OfficialPayActivityMessage
                ChattingAdapter.onOfficialPayActivityClick(target as ChattingAdapter, mMessage, view)
            }
            3 -> {
                // Type 3 passes the animator held in target along with the dialog in extra.
                val mObjAnimator = target as ValueAnimator
                val mDialog = extra as VipWillingnessDialog
                VipWillingnessDialog.onAnimatedViewClick(mObjAnimator, mDialog, view)
            }
            else -> {
                val mActivity = target as PictureBaseActivity
                val mDialog = extra as PictureCustomDialog
                PictureBaseActivity.u(mActivity, mDialog, view)
            }
        }
    }
}
