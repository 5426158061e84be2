/*
 * Coin charge dialog with the insufficient balance title. It also reads code from the bundle after
 * the parent's own parsing, and both of its click entry points go to the same charge handler.
 */
package com.cb.sayhistoreui.card

import android.os.Bundle
import android.view.View
import com.cb.sayhistoreui.R
import com.cb.sayhistoreui.coin.CoinChargeDialog

/**
 * Shown when a paid action failed for want of coins (the server's code, e.g. 8205): offers the coin products.
 */
class PayInsufficientDialog : CoinChargeDialog() {
    var code: String = ""
    override val titleRes = R.string.str_insufficient_balance

    override fun parseBundle(bundle: Bundle?) {
        super.parseBundle(bundle)
        // A missing code becomes an empty string.
        code = bundle?.getString("code") ?: ""
    }

    companion object {
        @JvmStatic
        fun onRechargeClick(dialog: PayInsufficientDialog, view: View) {
            CoinChargeDialog.onChargeClick(dialog, view)
        }

        @JvmStatic
        fun onInsufficientClick(dialog: PayInsufficientDialog, view: View) {
            CoinChargeDialog.onChargeClick(dialog, view)
        }
    }
}
