/*
 * Receives a billing result together with a token string.
 */
package billing

import com.android.billingclient.api.BillingResult

interface BillingResultListener {
    fun onBillingResult(billingResult: BillingResult, token: String)
}
