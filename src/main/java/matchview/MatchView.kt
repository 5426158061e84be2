/*
 * The callbacks through which the match tab's presenter steers its screen: nearly all just ask it
 * to show one prompt or dialog, and only the insufficient-payment dialog receives a code.
 */
package matchview

import ui.BaseView

/**
 * The match tab: the answer of a match order (a card or enough balance, or the store dialog to show) and the day box.
 */
interface MatchView : BaseView {
    fun onMyRole(role: Int)
    fun onCardEnough()
    fun onDayBoxConfig(openBox: Boolean, countdown: String?)
    fun showCardCharge()
    fun showAdCard()
    fun showNewUserGift()
    fun showPayInsufficientDialog(code: String)
    fun showFirstChargeVip()
    fun showVipChargeDialog()
    fun showCoinChargeDialog()
    fun showWillingDiamond()
    fun showWillingVip()
    fun showVipLimit()
    fun viewAdVipDialog()
    fun viewAdCoinDialog()
}
