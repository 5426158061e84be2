package com.cb.sayhistoreui.card

import android.view.View

/**
 * Shown when the user has no call cards left: offers the cards for sale.
 */
class InsufficientBalanceDialog : PaymentCardDialog() {
    var openAudio = false

    fun close() {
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
