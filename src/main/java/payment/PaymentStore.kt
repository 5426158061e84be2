/*
 * A process-wide holder whose list stays null until a load stores one.
 */
package payment

import com.net.httpworker.entity.Payment

/**
 * The payment methods last loaded from the server (ProductRepo.refreshProducts).
 */
object PaymentStore {
    var payments: List<Payment>? = null
}
