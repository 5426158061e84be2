/*
 * Shows the outcome of a payment, success or failure, from arguments placed by showResultDialog.
 * parseBundle reads the result code and order number, initView wires the buttons, and initData
 * lays out the icon, texts and button row through resetUI. On failure, the confirm button opens an
 * order-detail web page built from the app config, the stored token and the order number. On
 * success, confirm closes the dialog the same way back does, and closing also finishes the host
 * when the dialog's context is a PaymentActivity.
 */
package com.cb.sayhistoreui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import utils.ColorResolver

import com.cb.sayhistoreui.databinding.DialogPayStatusBinding
import com.cb.sayhistoreui.pay.PaymentActivity
import com.library.common.base.BaseCenterDialog

import config.AppConfig

import web.WebLauncher

import prefs.PreferencesHolder

class PayResultDialog : BaseCenterDialog() {

    /**
     * The string template turns a missing argument into the text null, so the detail URL then
     * carries order_no=null.
     */
    private var prepareOrder = ""
    /**
     * This defaults to failure, so a missing bundle or key shows the failure layout.
     */
    private var payResult = PAY_FAIL
    private var viewBinding: DialogPayStatusBinding? = null

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Inflation uses the dialog's own layoutInflater rather than the inflater parameter.
        viewBinding = DialogPayStatusBinding.inflate(layoutInflater)
        return viewBinding?.root
    }

    override fun parseBundle(bundle: Bundle?) {
        bundle?.let {
            payResult = it.getInt("payResult", PAY_FAIL)
            prepareOrder = "${it.getString("prepareOrder")}"
        }
    }

    override fun initView(view: View?) {
        viewBinding?.btnBack?.setOnClickListener {
            closeUI()
        }
        viewBinding?.btnConfirm?.setOnClickListener {
            // Only the failure code opens the detail page; any other code closes the dialog.
            if(payResult == PAY_FAIL){
                //去详情页查询
                val url = AppConfig.apiBaseUrl + "/v1/payment/order/detail?app_id=${AppConfig.appId}&app_key=${AppConfig.appKey}&token=${
                    PreferencesHolder.getInstance().getToken()
                }&order_no=$prepareOrder"
                // The page opens first and then only this dialog is dismissed, so a
                // PaymentActivity host stays open.
                WebLauncher.open(url, false)
                dismissDialog()
            }else{
                closeUI()
            }
        }
        viewBinding?.dismissBtn?.setOnClickListener {
            dismissDialog()
        }
    }

    override fun initData() {
        resetUI(payResult)
    }

    private fun closeUI() {
        // The host is finished only when the dialog was shown with a PaymentActivity as its
        // context.
        if (context is PaymentActivity) {
            (context as PaymentActivity).finish()
        }
        dismissDialog()
    }

    /**
     * Only PAY_SUCCESS picks the success branch. It hides back, so confirm sits alone with 30dp
     * side margins; every other code shows back next to "see detail" with 13dp margins.
     */
    private fun resetUI(payResult: Int) {
        this.payResult = payResult
        if (payResult == PAY_SUCCESS) {
            viewBinding?.payResultImg?.setImageResource(R.drawable.icon_pay_success)
            viewBinding?.titleTv?.text = context?.getString(R.string.successfully)
            viewBinding?.payResultTv?.text =
                context?.getString(R.string.pay_success_dialog_tip)
            viewBinding?.btnBack?.visibility = View.GONE
            viewBinding?.btnConfirm?.text = context?.getString(R.string.confirm)
            val params = viewBinding?.btnLayout?.layoutParams as LinearLayout.LayoutParams
            params.marginStart = ColorResolver.dp2px(context, 30F)
            params.marginEnd = ColorResolver.dp2px(context, 30F)
        } else {
            viewBinding?.payResultImg?.setImageResource(R.drawable.ic_pay_fail)
            viewBinding?.titleTv?.text = context?.getString(R.string.no_payment)
            viewBinding?.payResultTv?.text =
                context?.getString(R.string.pay_fail_dialog_tip)
            viewBinding?.btnBack?.visibility = View.VISIBLE
            viewBinding?.btnConfirm?.text = context?.getString(R.string.see_detail)
            val params = viewBinding?.btnLayout?.layoutParams as LinearLayout.LayoutParams
            params.marginStart = ColorResolver.dp2px(context, 13F)
            params.marginEnd = ColorResolver.dp2px(context, 13F)
        }
    }

    /**
     * The arguments use the same keys that parseBundle reads.
     */
    fun showResultDialog(context: Context?, payResult: Int, prepareOrder: String) {
        val bundle = Bundle()
        bundle.putInt("payResult", payResult)
        bundle.putString("prepareOrder", prepareOrder)
        showDialog(context,bundle)
    }

    /**
     * These are the result codes stored under payResult.
     */
    companion object {
        const val PAY_SUCCESS = 1
        const val PAY_FAIL = 0

        @JvmStatic
        fun dismissClick(dialog: PayResultDialog, view: View) {
            dialog.dismissDialog()
        }

        @JvmStatic
        fun closeClick(dialog: PayResultDialog, view: View) {
            dialog.closeUI()
        }
    }
}
