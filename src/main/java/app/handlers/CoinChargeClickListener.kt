/*
 * Click listener with two shared instances: type 0 opens the coin charge dialog for the clicked
 * view's context with argument 5 and null, and every other type forwards the click to
 * MineFragment.
 */
package app.handlers

import android.view.View
import com.cb.router.provider.StoreServiceProvider
import com.cb.sayhimineui.MineFragment

class CoinChargeClickListener(@JvmField val type: Int) : View.OnClickListener {

    companion object {
        /**
         * The instances keep no per-view state, so each one can be set on many views.
         */
        @JvmField
        val mineClick: CoinChargeClickListener = CoinChargeClickListener(1)
        @JvmField
        val coinCharge: CoinChargeClickListener = CoinChargeClickListener(0)
    }

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                StoreServiceProvider.showCoinChargeDialog(view.context, 5, null)
            }
            else -> {
                MineFragment.onEntryViewClick(view)
            }
        }
    }
}
