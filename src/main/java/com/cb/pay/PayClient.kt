/*
 * Runs one payment at a time and passes its result to weakly held callbacks. pay marks the payment
 * as current, registers the callback, then either connects to Google Play billing and launches the
 * purchase or starts the web payment activity for a result. Billing outcomes return through
 * onPurchases. Web outcomes return through the activity-result hooks or handlePayResult. Every
 * path ends in finish, which clears the current payment, dispatches the status, method, order and
 * message, then drops all callbacks.
 */
package com.cb.pay

import android.app.Activity
import android.content.Intent
import app.pay.web.BillingSetupListener
import app.pay.web.PayCallback
import app.pay.web.PayCallbackDispatcher
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Makes the payment of an order: through Google Play billing, or on the web payment page (WebviewPayActivity).
 * The result (1 paid, 2 failed, 3 cancelled) goes to the callbacks of the payment under way.
 */
class PayClient {
    /**
     * Weak references, so a registered screen that goes away is not kept alive; cleared entries
     * are pruned on each pay.
     */
    private val callbacks = mutableListOf<WeakReference<PayCallback>>()
    private var current: Pay? = null

    /**
     * Returns a snapshot, so later changes to the list do not affect an iteration already in
     * progress.
     */
    fun getCallbacks(): Iterable<WeakReference<PayCallback>> = callbacks.toList()

    fun pay(activity: Activity, pay: Pay, callback: PayCallback) {
        // Drops collected references and any earlier registration of this same callback, so it is
        // held once. Callbacks from other screens stay registered and also hear this payment's
        // result.
        callbacks.removeAll { it.get() == null || it.get() === callback }
        callbacks.add(WeakReference(callback))
        // Overwrites any payment that is still current.
        current = pay
        if (pay.payMethod == METHOD_GOOGLE) {
            // A new BillingClient is built for each payment. Its listener is bound to this pay, so
            // purchases are matched against this order's number.
            val client = BillingClient.newBuilder(activity).enablePendingPurchases()
                .setListener { result, purchases -> onPurchases(pay, result, purchases) }.build()
            client.startConnection(BillingSetupListener { code ->
                if (code == BillingClient.BillingResponseCode.OK) {
                    // The order number travels with the billing flow as the account id, which
                    // onPurchases compares to pick the purchase.
                    client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductId(pay.productId)
                        .setObfuscatedAccountId(pay.orderNo).build())
                } else {
                    // Any setup code other than OK fails the payment with status 2 and puts the
                    // code in the message.
                    finish(2, pay.payMethod, pay.orderNo, "billing unavailable: $code")
                }
            })
        } else {
            // Started for a result under REQUEST_WEB_PAY, so handleResult and handleOtherResult
            // can recognise the page's return.
            activity.startActivityForResult(
                Intent(activity, WebviewPayActivity::class.java).putExtra(WebviewPayActivity.EXTRA_URL, pay.url),
                REQUEST_WEB_PAY
            )
        }
    }

    private fun onPurchases(pay: Pay, result: BillingResult, purchases: List<Purchase>?) {
        // Only a purchase whose account id equals the order number counts; any other purchases in
        // the list are ignored.
        val purchase = purchases?.firstOrNull { it.obfuscatedAccountId == pay.orderNo }
        when {
            // OK without a matching purchase falls through to the last branch and reports failure.
            result.responseCode == BillingClient.BillingResponseCode.OK && purchase != null ->
                finish(1, pay.payMethod, pay.orderNo, purchase.purchaseToken)
            result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED ->
                finish(3, pay.payMethod, pay.orderNo, "user cancelled")
            else -> finish(2, pay.payMethod, pay.orderNo, "billing response ${result.responseCode}")
        }
    }

    /**
     * The web payment page's result, {"status": 1|2|3, "order_no": …, "message": …}.
     */
    fun handlePayResult(order: String) {
        // Text that does not parse gives a null json and still reports: status 2, the current
        // order number, and the raw text as the message.
        val json = runCatching { JSONObject(order) }.getOrNull()
        val pay = current
        // An empty or missing order_no falls back to the current payment's order, which may be
        // null.
        val orderNo = json?.optString("order_no")?.takeIf { it.isNotEmpty() } ?: pay?.orderNo
        val status = json?.optInt("status", 2) ?: 2
        // Statuses outside 1..3, such as 0 or 5, are reported as failure 2. The method is always
        // METHOD_WEB here.
        finish(if (status in 1..3) status else 2, METHOD_WEB, orderNo, json?.optString("message") ?: order)
    }

    /**
     * The web payment page closed without a result: the payment was cancelled.
     */
    fun handleResult(requestCode: Int, data: Intent?) {
        // Only a return without a result string counts as closed; a return with one is left to
        // handleOtherResult.
        if (requestCode == REQUEST_WEB_PAY && data?.getStringExtra(WebviewPayActivity.EXTRA_RESULT) == null) {
            // A current Google payment is not cancelled by this return, since billing reports its
            // own outcome.
            current?.let { if (it.payMethod != METHOD_GOOGLE) finish(3, METHOD_WEB, it.orderNo, "closed") }
        }
    }

    /**
     * A result the web payment page handed back in its intent.
     */
    fun handleOtherResult(requestCode: Int, data: Intent?) {
        // Without a result string this does nothing; the request code is checked only after the
        // string is read.
        val result = data?.getStringExtra(WebviewPayActivity.EXTRA_RESULT) ?: return
        if (requestCode == REQUEST_WEB_PAY) handlePayResult(result)
    }

    private fun finish(type: Int, method: Int, orderNo: String?, message: String?) {
        // current is cleared first, so a handleResult that arrives after the dispatch finds no
        // payment and reports nothing.
        current = null
        PayCallbackDispatcher(this, type, method, orderNo, message).run()
        // Callbacks are dropped after every result, so each payment must register again through
        // pay.
        callbacks.clear()
    }

    companion object {
        const val METHOD_GOOGLE = 1
        const val METHOD_WEB = 2
        const val REQUEST_WEB_PAY = 7001
        private val INSTANCE = PayClient()

        /**
         * The getter gets its own JVM name so it does not clash with getInstance; Java callers see
         * instanceRef().
         */
        val instance: PayClient
            @JvmName("instanceRef") get() = INSTANCE

        @JvmStatic
        fun getInstance(): PayClient = INSTANCE
    }
}
