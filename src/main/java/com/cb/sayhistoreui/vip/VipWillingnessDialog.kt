/*
 * Shows one VIP offer. initData asks the popup-products endpoint with no parameters and passes the
 * answer through PopupProductListener to the base class's offerCallback; showProduct fills name,
 * price and discount. Buy and close share one click listener, and every click entry in the
 * companion ends in onOfferClick, which chooses between paying and closing.
 */
package com.cb.sayhistoreui.vip

import app.handlers.DialogClickListener
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bc.LifecycleTransformer
import com.cb.sayhistoreui.WillingnessDialog
import com.cb.sayhistoreui.databinding.DialogVipChargeWillingnessCoinBinding
import com.cb.store.ReportCallback
import com.net.httpworker.entity.Product
import com.net.httpworker.repository.ProductRepo
import com.net.httpworker.repository.ReportRepo
import network.RequestParams
import vip.PopupProductListener

/**
 * Offers the one VIP product the user is most likely to buy (the server's willing product): Buy goes to payment.
 */
class VipWillingnessDialog : WillingnessDialog() {
    var binding: DialogVipChargeWillingnessCoinBinding? = null

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = DialogVipChargeWillingnessCoinBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun initView(view: View?) {
        binding?.buyBtn?.setOnClickListener(DialogClickListener(this, 10))
        binding?.closeBtn?.setOnClickListener(DialogClickListener(this, 10))
    }

    override fun initData() {
        ProductRepo.api().popupProducts(RequestParams().build()).compose(LifecycleTransformer(this))
            .subscribe(PopupProductListener(offerCallback))
    }

    override fun showProduct(product: Product) {
        binding?.productTv?.text = product.name
        // Unit and price are joined with no space; unlike the coin offer, no bonus text is shown.
        binding?.priceTv?.text = "${product.display_unit}${product.display_price}"
        binding?.discountTv?.text = product.discount
        // INVISIBLE keeps the badge's space when the discount is null or empty.
        binding?.discountTv?.visibility = if (product.discount.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
    }

    override fun reportCallLocation() {
        // Uses the same "vip_buy" report type as FirstChargeDialog.
        ReportRepo.report("vip_buy", ReportCallback())
    }

    companion object {
        /**
         * X closes the dialog; Buy pays for the offered product.
         */
        @JvmStatic
        fun onDialogViewClick(dialog: VipWillingnessDialog, view: View) {
            dialog.onOfferClick(view)
        }

        @JvmStatic
        fun onAnimatedViewClick(animator: ValueAnimator, dialog: VipWillingnessDialog, view: View) {
            // The animator is cancelled before the click is handled, so it stops even when the
            // click closes the dialog.
            animator.cancel()
            onDialogViewClick(dialog, view)
        }

        @JvmStatic
        fun onVipWillingnessClick(dialog: VipWillingnessDialog, view: View) {
            // Another entry name for the same handling.
            onDialogViewClick(dialog, view)
        }
    }
}
