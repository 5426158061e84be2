package com.cb.router.service.store

import com.net.httpworker.entity.Product

/**
 * What a store dialog reports: the product chosen for a charge, and its closing.
 */
interface IStoreCallback {
    fun goCharge(product: Product)
    fun closeDialog()
}
