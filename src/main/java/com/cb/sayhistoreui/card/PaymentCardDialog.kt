/*
 * Dialog selling products of type 3 in a three-column grid above the stored payment methods.
 * initData loads the cards and checks the first one, and card taps move the check. Payment row
 * taps record the chosen index in payment. The Pay handler reads the checked card and payment,
 * makes this dialog the pay helper's order listener and starts payment with source. A successful
 * finish closes the dialog.
 */
package com.cb.sayhistoreui.card

import app.handlers.ViewClickDispatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import bc.LifecycleTransformer
import com.cb.sayhistoreui.BaseChargeDialog
import com.cb.sayhistoreui.R
import com.cb.sayhistoreui.adapter.CardProductAdapter
import com.cb.sayhistoreui.adapter.NormalPaymentAdapter
import com.cb.sayhistoreui.databinding.DialogPaymentBinding
import com.cb.store.ProductPayHelper
import com.cb.store.ReportCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.net.httpworker.entity.Product
import com.net.httpworker.repository.ProductRepo
import com.net.httpworker.repository.ReportRepo
import network.RequestParams
import payment.PaymentStore
import product.ProductListCallback
import vip.StoreProductListener

/**
 * Call cards for sale (products of type 3) with the payment methods: Pay buys the checked card with the chosen
 * payment.
 */
open class PaymentCardDialog : BaseChargeDialog() {
    var binding: DialogPaymentBinding? = null
    private val cardAdapter = CardProductAdapter()
    private var paymentAdapter: NormalPaymentAdapter? = null
    /**
     * Index into PaymentStore.payments; it is 0 until a payment row is tapped and is clamped when
     * used.
     */
    private var payment = 0
    private var source = ""

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = DialogPaymentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun parseBundle(bundle: Bundle?) {
        source = bundle?.getString("source") ?: ""
    }

    override fun initView(view: View?) {
        // The clock and time views of the shared payment layout are hidden here.
        binding?.tvTime?.visibility = View.GONE
        binding?.ivClock?.visibility = View.GONE
        binding?.rvProductList?.layoutManager = GridLayoutManager(context, 3)
        binding?.rvProductList?.adapter = cardAdapter
        cardAdapter.setOnItemClickListener { adapter, v, position -> onCardItemChildClick(this, adapter, v, position) }
        paymentAdapter = NormalPaymentAdapter(context).also {
            // A null store list gives an empty payment list, and Pay then does nothing.
            it.addAll(PaymentStore.payments ?: emptyList())
            it.setOnItemClickListener { position, _ -> payment = position }
        }
        binding?.rvPaymentList?.layoutManager = LinearLayoutManager(context)
        binding?.rvPaymentList?.adapter = paymentAdapter
        binding?.btnPay?.setOnClickListener(ViewClickDispatcher(this, 12))
    }

    override fun initData() {
        val params = RequestParams()
        params.put("type", 3)
        ProductRepo.api().products(params.build()).compose(LifecycleTransformer(this))
            .subscribe(StoreProductListener(object : ProductListCallback {
                override fun onResult(list: MutableList<Product?>?) {
                    // Null entries are dropped. Checking the first card gives Pay a product as
                    // soon as the list arrives.
                    cardAdapter.setNewData(list?.filterNotNull()?.toMutableList())
                    if (cardAdapter.data.isNotEmpty()) cardAdapter.setChecked(0)
                }
            }))
    }

    override fun payFinish(success: Boolean) {
        if (success) dismissDialog()
    }

    override fun reportCallLocation() {
        ReportRepo.report("card_buy", ReportCallback())
    }

    companion object {
        @JvmStatic
        fun onViewClicked(dialog: PaymentCardDialog, view: View) {
            // Nothing happens without a checked card, for a view other than the Pay button, or
            // when there are no payments.
            val product = dialog.cardAdapter.getCheckedProduct() ?: return
            val payments = PaymentStore.payments
            if (view.id != R.id.btnPay || payments.isNullOrEmpty()) return
            dialog.listener?.goCharge(product)
            ProductPayHelper.instance.orderListener = dialog
            // coerceIn keeps the index inside the list. For example, index 4 with three payments
            // uses the last one, payments[2].
            ProductPayHelper.instance.pay(dialog.source, payments[dialog.payment.coerceIn(0, payments.size - 1)], product)
        }

        @JvmStatic
        fun onCardItemChildClick(dialog: PaymentCardDialog, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            dialog.cardAdapter.setChecked(position)
        }
    }
}
