package com.cb.sayhistoreui.coin

import app.ui.listener.ActionClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bc.LifecycleTransformer
import com.cb.sayhistoreui.BaseChargeDialog
import com.cb.sayhistoreui.R
import com.cb.sayhistoreui.databinding.DialogChargeWillingnessCoinBinding
import com.cb.store.ReportCallback
import com.net.httpworker.entity.Product
import com.net.httpworker.repository.ProductRepo
import com.net.httpworker.repository.ReportRepo
import network.RequestParams
import product.ProductListCallback
import vip.StoreProductListener

/**
 * Offers the one coin product the user is most likely to buy (the server's willing product): Buy goes to payment.
 */
class CoinWillingnessDialog : BaseChargeDialog() {
    var binding: DialogChargeWillingnessCoinBinding? = null
    var product: Product? = null
    private var source = ""

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = DialogChargeWillingnessCoinBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun parseBundle(bundle: Bundle?) {
        source = bundle?.getString("source") ?: ""
    }

    override fun initView(view: View?) {
        binding?.buyBtn?.setOnClickListener(ActionClickListener(this, 19))
        binding?.closeBtn?.setOnClickListener(ActionClickListener(this, 19))
    }

    override fun initData() {
        val params = RequestParams()
        params.put("type", 2)
        ProductRepo.api().products(params.build()).compose(LifecycleTransformer(this))
            .subscribe(StoreProductListener(object : ProductListCallback {
                override fun onResult(list: MutableList<Product?>?) {
                    val willing = list?.filterNotNull()?.let { all -> all.firstOrNull { it.isWillingProduct } ?: all.firstOrNull() }
                    product = willing ?: return
                    binding?.productTv?.text = willing.name
                    binding?.giveProductTv?.text = willing.bonus_describe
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
        ReportRepo.report("coin_buy", ReportCallback())
    }

    companion object {
        @JvmStatic
        fun onWillingnessClick(dialog: CoinWillingnessDialog, view: View) {
            if (view.id == R.id.close_btn) {
                dialog.listener?.closeDialog()
                dialog.dismissDialog()
                return
            }
            val product = dialog.product ?: return
            dialog.listener?.goCharge(product)
            dialog.goRecharge(dialog.source, product)
        }
    }
}
