/*
 * Shows a bottom dialog that lists VIP products in a three-column grid, with a banner carousel
 * above, and lets the user pick one and start a recharge. showPopupWindow puts the source into a
 * bundle, parseBundle copies it into mSource, initView creates the presenter and wires the banner
 * and buttons, and initData builds the grid adapter and asks the presenter for products, which
 * come back through onVipProductList. initData only requests products if initView has already set
 * the presenter. The adapter's selected position is shared state, read both by the recharge path
 * and by every tracked pay event.
 */
package com.cb.sayhistoreui.vip

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import callback.HttpCallback
import vip.VipView

import com.cb.report.AnalyticsTracker
import com.cb.sayhistoreui.BaseBottomChargeDialog
import com.cb.sayhistoreui.R
import com.cb.sayhistoreui.adapter.BannerItemAdapterPop
import com.cb.sayhistoreui.databinding.DialogChargeVipBinding
import com.cb.store.VipPresenter
import com.library.common.base.BaseRVAdapter
import com.library.common.holder.SuperViewHolder
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.Payment
import com.net.httpworker.entity.Product
import com.net.httpworker.entity.VipBannerDataBean
import com.net.httpworker.entity.getPayEventValue
import com.net.httpworker.repository.ProductRepo
import com.net.httpworker.repository.ReportRepo

import analytics.AnalyticsLogger

class VipChargeDialog : BaseBottomChargeDialog(), VipView {
    private var dialogBinding: DialogChargeVipBinding? = null
    private var adapter: VipDialogAdapter? = null
    private var mSource = ""

    private var presenter: VipPresenter? = null

    /**
     * Builds a new list of three fixed banner entries on each read, each pairing an image, a
     * background shape and title and body strings.
     */
    private val bannerList: List<VipBannerDataBean>
        get() {
            val beanList: MutableList<VipBannerDataBean> = ArrayList<VipBannerDataBean>()
            beanList.add(
                VipBannerDataBean(
                    R.drawable.img_vip_message,
                    R.drawable.shape_vip_free_msg,
                    R.string.str_vip_free_msg_title,
                    2,
                    R.string.str_vip_free_msg
                )
            )
            beanList.add(
                VipBannerDataBean(
                    R.drawable.img_vip_match,
                    R.drawable.shape_vip_match,
                    R.string.str_vip_match_title,
                    2,
                    R.string.str_vip_match
                )
            )
            beanList.add(
                VipBannerDataBean(
                    R.drawable.img_vip_logo,
                    R.drawable.shape_vip_logo,
                    R.string.str_vip_vip_logo_title,
                    1,
                    R.string.str_vip_vip_logo
                )
            )
            return beanList
        }

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The binding is kept in a field so every later method can reach the views through it.
        dialogBinding = DialogChargeVipBinding.inflate(inflater, container, false)
        return dialogBinding?.getRoot()
    }

    override fun initData() {
        // Three products share each row of the grid.
        val manager = GridLayoutManager(getContext(), 3)

        dialogBinding?.recyclerView?.setLayoutManager(manager)
        // With no context the adapter stays null, so the grid gets no adapter and later product
        // results are dropped by the safe calls.
        adapter = getContext()?.let { VipDialogAdapter(it) }
        dialogBinding?.recyclerView?.setAdapter(adapter)
        presenter?.getVipProductListForPopup()
    }

    override fun initView(view: View?) {
        // The presenter is scoped to this dialog and attached so its results come back through the
        // VipView callbacks below.
        presenter = ViewModelProvider(this).get(VipPresenter::class.java)
        presenter?.onAttachView(this)

        // Back presses and outside taps cannot close the dialog, which leaves the close button as
        // the way to dismiss it.
        setDialogCancelable(false)
        setDialogCanceledOnTouchOutside(false)

        val adapterPop =
            getContext()?.let { BannerItemAdapterPop(bannerList, it) }
        dialogBinding?.banner?.setAdapter(adapterPop)
        dialogBinding?.banner?.addBannerLifecycleObserver(this)
            ?.setIndicator(dialogBinding?.circleIndicater, false)
            ?.setCurrentItem(0)

        // The event is tracked before dismissing, while the adapter still holds the selected
        // product for the event payload.
        dialogBinding?.closeBtn?.setOnClickListener {
            listener?.closeDialog()
            trackPayEvent("pop_recharge_close")
            dismissDialog()
        }
        dialogBinding?.tvRecharge?.setOnClickListener {
            // Tapping recharge does nothing while no product is selectable, for example before the
            // list has loaded.
            val selectProduct = adapter?.selectProduct
            if (selectProduct != null) {
                goChargeProduct(selectProduct)
            }
        }
    }

    fun showPopupWindow(context: Context, source: String?) {
        val bundle = Bundle()
        // The "source" key must match the one parseBundle reads back.
        bundle.putString("source", source)
        showDialog(context, bundle)
        trackPayEvent("pop_recharge")
        // Products are refreshed every time the popup is shown.
        ProductRepo.instance.refreshProducts()
    }

    override fun onPaymentList(payments: MutableList<Payment>?) {
    }

    override fun onVipProductList(list: MutableList<Product>?) {
        // Selection is still at index 0 here, so the first product returned is preselected.
        adapter?.addAll(list)
    }

    override fun payFinish(successful: Boolean) {
    }

    override fun parseBundle(bundle: Bundle?) {
        // A missing bundle or source leaves mSource as an empty string.
        mSource = bundle?.getString("source") ?: ""
    }

    override fun reportCallLocation() {
        // Reports "vip_buy"; both the success and the error result are ignored.
        ReportRepo.instance.report("vip_buy", object : HttpCallback<Any>() {
            override fun onSuccess(baseResponse: BaseResponse<Any>?) {
            }

            override fun onError(e: Throwable) {
            }
        })
    }

    /**
     * Order of steps: tell the listener, track the continue event with the chosen product, log the
     * source, then start the recharge for that product.
     */
    private fun goChargeProduct(selectProduct: Product) {
        listener?.goCharge(selectProduct)
        trackPayEvent("pop_recharge_continue")
        AnalyticsLogger.payEvent(mSource)
        goRecharge(mSource, selectProduct)
    }

    private fun trackPayEvent(type: String) {
        // The payload always carries the fixed popup type; item name and price are added only when
        // a product is selected, so a close before the list loads sends the event without them.
        val payEventValue = getPayEventValue()
        payEventValue.pop_type = "main_vip_sku_popup"
        adapter?.selectProduct?.let {
            payEventValue.item_name = it.name
            payEventValue.item_money_amount = it.goo_price
        }
        AnalyticsTracker.track(type, payEventValue.toMap())
    }

    inner class VipDialogAdapter(context: Context) : BaseRVAdapter<Product>(context) {
        /**
         * Starts at 0, so the first product is highlighted before any tap.
         */
        private var selectPos = 0

        /**
         * Returns null for a null or empty list or an out-of-range index; with three products and
         * selectPos 1 it returns the second.
         */
        val selectProduct: Product?
            get() {
                if (mList == null || mList.isEmpty()) {
                    return null
                }
                return if (selectPos >= 0 && selectPos < mList.size) {
                    mList[selectPos]
                } else null
            }

        override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_product_vip_dialog
        }

        override fun onBindItemView(viewHolder: SuperViewHolder?, position: Int) {
            // Assumes mList is non-null whenever rows are bound.
            val itemData: Product = mList!![position]
            if (null != viewHolder) {
                val ivIcons =
                    viewHolder.getView<View>(R.id.iv_icons) as ImageView
                val tvProductName =
                    viewHolder.getView<View>(R.id.tv_product_name) as TextView
                val tvPrice = viewHolder.getView<View>(R.id.tv_price) as TextView
                val tvUnite = viewHolder.getView<View>(R.id.tv_unite) as TextView
                val tvProductCoins =
                    viewHolder.getView<View>(R.id.tv_product_coins) as TextView

                val llDiscount: LinearLayout = viewHolder.getView<View>(R.id.ll_discount) as LinearLayout
                val tvDiscount: TextView = viewHolder.getView<View>(R.id.tv_discount) as TextView
                val llVipBottom: LinearLayout = viewHolder.getView<View>(R.id.ll_vip_bottom) as LinearLayout
                val llVipTop: LinearLayout = viewHolder.getView<View>(R.id.ll_vip_top) as LinearLayout

                val itemView = viewHolder.itemView
                // A positive bonus shows the coin icon and count and appends " +" to the name,
                // e.g. bonus 50 gives "Name +" beside "50"; otherwise both views become INVISIBLE,
                // which keeps their space so rows stay aligned.
                if (itemData.bonus > 0) {
                    ivIcons.visibility = View.VISIBLE
                    tvProductCoins.visibility = View.VISIBLE
                    tvProductCoins.text = itemData.bonus.toString()
                    tvProductName.text = itemData.name + " +"
                } else {
                    ivIcons.visibility = View.INVISIBLE
                    tvProductCoins.visibility = View.INVISIBLE
                    tvProductName.text = itemData.name
                }
                // The discount badge is shown only for a non-empty discount text.
                if (itemData.discount.isNullOrEmpty()) {
                    llDiscount.setVisibility(View.INVISIBLE)
                } else {
                    llDiscount.setVisibility(View.VISIBLE)
                    tvDiscount.text = itemData.discount
                }
                tvPrice.text = itemData.display_price
                tvUnite.text = itemData.display_unit
                itemView.setSelected(selectPos == position)
                // The selected row gets a highlighted top section, an orange bottom section and
                // white price text; all other rows get the plain grey styling.
                if (selectPos == position) {
                    llVipTop.setSelected(true)
                    llVipBottom.setBackgroundColor(Color.parseColor("#FFAC02"))
                    tvPrice.setTextColor(mContext.getResources().getColor(R.color.white))
                    tvUnite.setTextColor(mContext.getResources().getColor(R.color.white))
                } else {
                    llVipTop.setSelected(false)
                    llVipBottom.setBackgroundColor(Color.parseColor("#F1F1F1"))
                    tvPrice.setTextColor(mContext.getResources().getColor(R.color.black4))
                    tvUnite.setTextColor(mContext.getResources().getColor(R.color.black4))
                }
                // The tap stores the position captured at bind time and rebinds every row, so the
                // previously selected row loses its highlight.
                itemView.setOnClickListener { v: View? ->
                    selectPos = position
                    notifyItemRangeChanged(0, getItemCount())
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun onRechargeClick(dialog: VipChargeDialog, view: View) {
            // Same path as the recharge button: no action without a selected product.
            dialog.adapter?.selectProduct?.let { dialog.goChargeProduct(it) }
        }

        @JvmStatic
        fun onCloseClick(dialog: VipChargeDialog, view: View) {
            // Mirrors the close button: notify, track, then dismiss.
            dialog.listener?.closeDialog()
            dialog.trackPayEvent("pop_recharge_close")
            dialog.dismissDialog()
        }
    }
}
