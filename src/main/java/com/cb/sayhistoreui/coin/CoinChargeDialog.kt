/*
 * Lists the server's products of one type in a vertical list and sends a tapped product to the
 * charge listener and then to payment. initView builds the adapter, initData requests products of
 * productType and fills it, and charge passes the product on with the source read by parseBundle.
 * Subclasses change only productType, titleRes and reportType. These are read in initView,
 * initData and reportCallLocation, after construction, so the overrides take effect.
 */
package com.cb.sayhistoreui.coin

import app.ui.listener.TrackingClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import bc.LifecycleTransformer
import com.cb.sayhistoreui.BaseChargeDialog
import com.cb.sayhistoreui.R
import com.cb.sayhistoreui.adapter.NormalDiamondsAdapter
import com.cb.sayhistoreui.databinding.DialogChargeCoinBinding
import com.net.httpworker.entity.Product
import com.net.httpworker.repository.ProductRepo
import com.net.httpworker.repository.ReportRepo
import com.cb.store.ReportCallback
import network.RequestParams
import product.ProductListCallback
import vip.StoreProductListener

/**
 * The coin charge dialog: the server's products of one type; a tap on one goes to payment, X closes.
 */
open class CoinChargeDialog : BaseChargeDialog() {
    var binding: DialogChargeCoinBinding? = null
    /**
     * Filled from the "source" argument; it stays empty when the arguments or that key are
     * missing.
     */
    protected var source = ""
    private var adapter: NormalDiamondsAdapter? = null

    /** The type of the products listed (2 = coins). */
    open val productType = 2

    open val titleRes = R.string.str_coin_charge

    open val reportType = "coin_buy"

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = DialogChargeCoinBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun parseBundle(bundle: Bundle?) {
        source = bundle?.getString("source") ?: ""
    }

    override fun initView(view: View?) {
        binding?.tvCoins?.setText(titleRes)
        binding?.ivClose?.setOnClickListener(TrackingClickListener(this, 11))
        // Without a context no adapter is made, so a later product result adds nothing.
        val context = context ?: return
        adapter = NormalDiamondsAdapter(context).also {
            it.setOnItemClickListener { _, product -> charge(product) }
        }
        binding?.coinRecycler?.layoutManager = LinearLayoutManager(context)
        binding?.coinRecycler?.adapter = adapter
    }

    override fun initData() {
        val params = RequestParams()
        params.put("type", productType)
        ProductRepo.api().products(params.build()).compose(LifecycleTransformer(this))
            .subscribe(StoreProductListener(object : ProductListCallback {
                override fun onResult(list: MutableList<Product?>?) {
                    // Null entries are dropped, and a null list adds nothing.
                    adapter?.addAll(list?.filterNotNull() ?: emptyList())
                }
            }))
    }

    protected fun charge(product: Product) {
        // The listener hears of the product before payment starts; with no listener, only
        // goRecharge runs.
        listener?.goCharge(product)
        goRecharge(source, product)
    }

    fun close() {
        listener?.closeDialog()
        dismissDialog()
    }

    override fun payFinish(success: Boolean) {
        // A failed payment leaves the dialog open so another product can be picked.
        if (success) dismissDialog()
    }

    override fun reportCallLocation() {
        ReportRepo.report(reportType, ReportCallback())
    }

    companion object {
        @JvmStatic
        fun onChargeClick(dialog: CoinChargeDialog, view: View) {
            // Only the close view acts; any other view id is ignored.
            if (view.id == R.id.iv_close) dialog.close()
        }
    }
}
