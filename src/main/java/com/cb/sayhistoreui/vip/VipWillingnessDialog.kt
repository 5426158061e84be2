package com.cb.sayhistoreui.vip

import app.handlers.DialogClickListener
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bc.LifecycleTransformer
import com.cb.sayhistoreui.BaseChargeDialog
import com.cb.sayhistoreui.R
import com.cb.sayhistoreui.databinding.DialogVipChargeWillingnessCoinBinding
import com.cb.store.ReportCallback
import com.net.httpworker.entity.Product
import com.net.httpworker.repository.ProductRepo
import com.net.httpworker.repository.ReportRepo
import network.RequestParams
import product.ProductListCallback
import vip.PopupProductListener

/**
 * Offers the one VIP product the user is most likely to buy (the server's willing product): Buy goes to payment.
 */
class VipWillingnessDialog : BaseChargeDialog() {
    var binding: DialogVipChargeWillingnessCoinBinding? = null
    var product: Product? = null
    private var source = ""

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = DialogVipChargeWillingnessCoinBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun parseBundle(bundle: Bundle?) {
        source = bundle?.getString("source") ?: ""
    }

    override fun initView(view: View?) {
        binding?.buyBtn?.setOnClickListener(DialogClickListener(this, 10))
        binding?.closeBtn?.setOnClickListener(DialogClickListener(this, 10))
    }

    override fun initData() {
        ProductRepo.api().popupProducts(RequestParams().build()).compose(LifecycleTransformer(this))
            .subscribe(PopupProductListener(object : ProductListCallback {
                override fun onResult(list: MutableList<Product?>?) {
                    val willing = list?.filterNotNull()?.let { all -> all.firstOrNull { it.isWillingProduct } ?: all.firstOrNull() }
                    product = willing ?: return
                    binding?.productTv?.text = willing.name
                    binding?.priceTv?.text = "${willing.display_unit}${willing.display_price}"
                    binding?.discountTv?.text = willing.discount
                    binding?.discountTv?.visibility = if (willing.discount.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
                }
            }))
    }

    override fun payFinish(success: Boolean) {
        if (success) dismissDialog()
    }

    override fun reportCallLocation() {
        ReportRepo.report("vip_buy", ReportCallback())
    }

    companion object {
        /**
         * X closes the dialog; Buy pays for the offered product.
         */
        @JvmStatic
        fun onDialogViewClick(dialog: VipWillingnessDialog, view: View) {
            if (view.id == R.id.close_btn) {
                dialog.listener?.closeDialog()
                dialog.dismissDialog()
                return
            }
            val product = dialog.product ?: return
            dialog.listener?.goCharge(product)
            dialog.goRecharge(dialog.source, product)
        }

        @JvmStatic
        fun onAnimatedViewClick(animator: ValueAnimator, dialog: VipWillingnessDialog, view: View) {
            animator.cancel()
            onDialogViewClick(dialog, view)
        }

        @JvmStatic
        fun onVipWillingnessClick(dialog: VipWillingnessDialog, view: View) {
            onDialogViewClick(dialog, view)
        }
    }
}
