/*
 * Two outcomes reach the implementer: a Product to pay for, or a dismissal.
 */
package charge

import com.net.httpworker.entity.Product

/**
 * Told how a charge dialog ended: a product chosen for payment, or the dialog closed.
 */
interface ChargeListener {
    fun goCharge(product: Product)

    fun closeDialog()
}
