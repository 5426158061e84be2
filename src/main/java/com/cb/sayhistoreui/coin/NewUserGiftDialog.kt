/*
 * Reuses CoinChargeDialog with product type 5 and its own title, keeping the "coin_buy" report
 * type.
 */
package com.cb.sayhistoreui.coin

import com.cb.sayhistoreui.R

/**
 * The new user's gift packs (products of type 5).
 */
class NewUserGiftDialog : CoinChargeDialog() {
    override val productType = 5
    override val titleRes = R.string.str_new_user_gift
}
