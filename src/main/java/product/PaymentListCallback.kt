/*
 * Receives a loaded payment list; PaymentListListener passes an empty one on failure.
 */
package product

import com.net.httpworker.entity.Payment

interface PaymentListCallback {
    fun onResult(paymentList: MutableList<Payment?>?)
}
