/*
 * Card purchase dialog that also shows its close icon. close tells the listener before dismissing,
 * while the purchase clicks reuse PaymentCardDialog's own handler.
 */
package com.cb.sayhistoreui.card

import android.view.View
import app.handlers.NavClickListener
import com.cb.sayhistoreui.R

/**
 * Shown when the user has no call cards left: offers the cards for sale.
 */
class InsufficientBalanceDialog : PaymentCardDialog() {
    var openAudio = false

    override fun initView(view: View?) {
        super.initView(view)
        view?.findViewById<View>(R.id.ivClose)?.apply {
            visibility = View.VISIBLE
            setOnClickListener(NavClickListener(this@InsufficientBalanceDialog, 13))
        }
    }

    fun close() {
        // The listener hears the close before the dialog is dismissed.
        listener?.closeDialog()
        dismissDialog()
    }

    companion object {
        @JvmStatic
        fun onViewClicked(dialog: InsufficientBalanceDialog, view: View) {
            PaymentCardDialog.onViewClicked(dialog, view)
        }

        @JvmStatic
        fun onActionClicked(dialog: InsufficientBalanceDialog, view: View) {
            dialog.close()
        }
    }
}
