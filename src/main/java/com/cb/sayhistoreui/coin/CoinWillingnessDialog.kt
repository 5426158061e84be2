/*
 * Shows one coin offer in a single-product layout. initData requests products of type 2, the same
 * type CoinChargeDialog uses by default, and hands the result to the base class's offerCallback;
 * showProduct fills the texts from the offered product. Both buttons share one click listener, and
 * onWillingnessClick leaves the choice between buying and closing to onOfferClick.
 */
package com.cb.sayhistoreui.coin

import app.ui.listener.ActionClickListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bc.LifecycleTransformer
import com.cb.sayhistoreui.WillingnessDialog
import com.cb.sayhistoreui.databinding.DialogChargeWillingnessCoinBinding
import com.cb.store.ReportCallback
import com.net.httpworker.entity.Product
import com.net.httpworker.repository.ProductRepo
import com.net.httpworker.repository.ReportRepo
import network.RequestParams
import vip.StoreProductListener

/**
 * Offers the one coin product the user is most likely to buy (the server's willing product): Buy goes to payment.
 */
class CoinWillingnessDialog : WillingnessDialog() {
    var binding: DialogChargeWillingnessCoinBinding? = null

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = DialogChargeWillingnessCoinBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun initView(view: View?) {
        binding?.buyBtn?.setOnClickListener(ActionClickListener(this, 19))
        binding?.closeBtn?.setOnClickListener(ActionClickListener(this, 19))
    }

    override fun initData() {
        val params = RequestParams()
        params.put("type", 2)
        ProductRepo.api().products(params.build()).compose(LifecycleTransformer(this))
            .subscribe(StoreProductListener(offerCallback))
    }

    override fun showProduct(product: Product) {
        binding?.productTv?.text = product.name
        binding?.giveProductTv?.text = product.bonus_describe
        // Unit and price are joined with no space, so unit "$" and price "4.99" show "$4.99".
        binding?.priceTv?.text = "${product.display_unit}${product.display_price}"
        binding?.discountTv?.text = product.discount
        // INVISIBLE rather than GONE keeps the badge's space when there is no discount, so the
        // other views do not shift.
        binding?.discountTv?.visibility = if (product.discount.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
    }

    override fun reportCallLocation() {
        // Reported under the same "coin_buy" type as CoinChargeDialog.
        ReportRepo.report("coin_buy", ReportCallback())
    }

    companion object {
        @JvmStatic
        fun onWillingnessClick(dialog: CoinWillingnessDialog, view: View) {
            dialog.onOfferClick(view)
        }
    }
}
