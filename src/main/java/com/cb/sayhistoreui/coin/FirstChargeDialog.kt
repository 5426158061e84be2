/*
 * Reuses CoinChargeDialog with product type 4, its own title and the "vip_buy" report type.
 */
package com.cb.sayhistoreui.coin

import android.view.View
import com.cb.sayhistoreui.R

/**
 * The first-charge offer: VIP at a first-purchase price (products of type 4).
 */
class FirstChargeDialog : CoinChargeDialog() {
    override val productType = 4
    override val titleRes = R.string.str_first_charge
    override val reportType = "vip_buy"

    companion object {
        @JvmStatic
        fun onChargeClick(dialog: FirstChargeDialog, view: View) {
            // Both click entries forward to the base handler, so only the close view does
            // anything.
            CoinChargeDialog.onChargeClick(dialog, view)
        }

        @JvmStatic
        fun onFirstChargeClick(dialog: FirstChargeDialog, view: View) {
            CoinChargeDialog.onChargeClick(dialog, view)
        }
    }
}
