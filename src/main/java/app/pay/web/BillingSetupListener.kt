/*
 * Passes billing setup events to one Int callback. On setup it first stores the response code in
 * the shared BillingState.
 */
package app.pay.web

import billing.BillingStateListener
import com.android.billingclient.api.BillingResult
import com.cb.pay.BillingState

class BillingSetupListener(val callback: (Int) -> Unit) : BillingStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        BillingState.responseCode = billingResult.responseCode
        callback(BillingState.responseCode)
    }

    override fun onBillingServiceDisconnected() {
        // A disconnect reaches the callback as -1 and is not stored in BillingState.
        callback(-1)
    }

}
