package com.cb.sayhistoreui

import android.content.Context
import android.os.Bundle
import app.pay.web.PayCallback

import androidx.fragment.app.FragmentActivity

import com.cb.pay.Pay
import com.cb.pay.PayClient
import com.cb.sayhistoreui.pay.PaymentActivity
import com.cb.store.ProductPayHelper
import com.library.common.base.BaseCenterDialog
import com.net.httpworker.entity.Payment
import com.net.httpworker.entity.Product

import util.AgeCalculator

import prefs.PreferencesHolder

import toast.ToastHelper

import charge.ChargeListener

import payment.PaymentStore

/**
 * Base class for centered charge dialogs, with the same payment flow as the bottom variant.
 * goRecharge claims the shared ProductPayHelper's order listener and picks between a direct
 * payment with the first stored method (pay mode 4) and PaymentActivity. PayClient results arrive
 * through PayCallback: cancel and failure toast, call reportCallLocation and then
 * payFinish(false), while success queries the order and calls payFinish(true) straight away.
 * queryOrderResult closes the flow by showing a PayResultDialog, and show passes the purchase
 * source to the dialog through its arguments.
 */
abstract class BaseChargeDialog : BaseCenterDialog(),
    PayCallback, ProductPayHelper.OrderListener {

    var listener: ChargeListener? = null

    /**
     * The result is true only when PaymentActivity was started; having no payment methods and a
     * direct mode-4 payment both return false.
     */
    fun goRecharge(source: String, product: Product): Boolean {
        val payManager = ProductPayHelper.instance
        // This is claimed before any early return, so order callbacks reach this dialog even when
        // no payment can start.
        payManager.orderListener = this
        val list: List<Payment>? = PaymentStore.payments
        if (list == null || list.isEmpty()) {
            return false
        }
        if (PreferencesHolder.getInstance().getPayMode() == 4) {
            payManager.pay(source, list[0], product)
            return false
        }
        // A type of 1 or 4 sets isEventShow to true; for example, type 2 opens the activity with
        // false.
        val isEventShow = product.type == 1 || product.type == 4
        PaymentActivity.start(context, product, ArrayList(list), 1, isEventShow, source)
        return true
    }

    /**
     * 唤起支付
     */
    override fun launchPayPayment(pay: Pay) {
        AgeCalculator.hideLoading()
        val activity: FragmentActivity? = activity
        // When the dialog is not attached, activity is null and nothing is paid, though the
        // loading indicator is already gone.
        activity?.let{
            PayClient.instance.pay(it, pay, this)
        }
    }

    override fun onPayCancel(payMethod: Int, orderNo: String?, data: String?) {
        AgeCalculator.hideLoading()
        ToastHelper.getInstance().show("onPayCancel:$data")
        reportCallLocation()
        payFinish(false)
    }

    override fun onPayFail(payMethod: Int, orderNo: String?, data: String?) {
        AgeCalculator.hideLoading()
        ToastHelper.getInstance().show("onPayFail:$data")
        reportCallLocation()
        payFinish(false)
    }

    override fun generatePayFailure() {
        AgeCalculator.hideLoading()
    }

    override fun onPaySuccess(payMethod: Int, orderNo: String?, data: String?) {
        AgeCalculator.hideLoading()
        AgeCalculator.showToast(R.string.payment_now_tip)
        AgeCalculator.showLoading(this)
        // The !! operators throw if orderNo or data is null, and payFinish(true) does not wait for
        // the query's answer.
        ProductPayHelper.instance.queryOrder(payMethod, 1, orderNo!!, data!!)
        payFinish(true)
    }

    override fun queryOrderResult(success: Boolean, orderId: String?) {
        AgeCalculator.hideLoading()
        // orderId is asserted non-null, and the outcome picks the success or failure layout.
        PayResultDialog().showResultDialog(
            context,
            if (success) PayResultDialog.PAY_SUCCESS else PayResultDialog.PAY_FAIL,
            orderId!!
        )
    }

    fun setChargeListener(listener: ChargeListener?) {
        this.listener = listener
    }

    fun setLaunchPayPaymentListener() {
        // This takes the shared helper's single listener slot back for this dialog, for example
        // after another dialog's goRecharge replaced it.
        ProductPayHelper.instance.orderListener = this
    }

    /** Shows the dialog for a purchase that starts at [source] (read back from the arguments). */
    fun show(context: Context, source: String) {
        val bundle = Bundle()
        bundle.putString("source", source)
        showDialog(context, bundle)
    }

    abstract fun payFinish(success: Boolean)

    abstract fun reportCallLocation()
}
