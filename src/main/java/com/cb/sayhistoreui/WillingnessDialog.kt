/*
 * Base for one-product offer dialogs. offerCallback picks the product and hands it to the
 * subclass's showProduct, onOfferClick handles the close and buy taps, and a successful payment
 * closes the dialog. source is read from the bundle's source key and passed to goRecharge.
 */
package com.cb.sayhistoreui

import android.os.Bundle
import android.view.View
import com.net.httpworker.entity.Product
import product.ProductListCallback

/**
 * Offers the one product the user is most likely to buy (the server's willing product, else the first): X closes
 * the dialog, Buy goes to payment, and a paid purchase closes it.
 */
abstract class WillingnessDialog : BaseChargeDialog() {
    var product: Product? = null
    private var source = ""

    override fun parseBundle(bundle: Bundle?) {
        source = bundle?.getString("source") ?: ""
    }

    /** The answer to the product list request: the offered product is kept and shown. */
    protected val offerCallback = object : ProductListCallback {
        override fun onResult(list: MutableList<Product?>?) {
            // Null entries are dropped. For example, [A, B willing] picks B and [A, B] picks A,
            // while an empty or null list leaves both product and view unchanged.
            val willing = list?.filterNotNull()?.let { all -> all.firstOrNull { it.isWillingProduct } ?: all.firstOrNull() }
            product = willing ?: return
            showProduct(willing)
        }
    }

    protected abstract fun showProduct(product: Product)

    override fun payFinish(success: Boolean) {
        if (success) dismissDialog()
    }

    fun onOfferClick(view: View) {
        if (view.id == R.id.close_btn) {
            listener?.closeDialog()
            dismissDialog()
            return
        }
        // Buy does nothing until a product has arrived.
        val product = product ?: return
        listener?.goCharge(product)
        goRecharge(source, product)
    }
}
