package com.cb.sayhistoreui.coin

/**
 * The VIP willingness dialog under the name the coin package gives it.
 */
typealias VipChargeWillingnessDialog = com.cb.sayhistoreui.vip.VipWillingnessDialog
