/*
 * Singleton for store requests that caches one StoreService and rebuilds it when
 * ServiceFactory.instance changes. refreshProducts fetches the payment methods and replaces
 * PaymentStore.payments only when the answer is non-empty.
 */
package com.net.httpworker.repository

import api.StoreService
import bc.LifecycleTransformer
import com.net.httpworker.entity.Payment
import network.RequestParams
import network.ServiceFactory
import payment.PaymentStore
import product.PaymentListCallback
import vip.PaymentListListener

/**
 * The store's requests; keeps the payment methods that the charge dialogs pay with.
 */
object ProductRepo {
    val instance: ProductRepo
        get() = this

    private var factory: ServiceFactory? = null
    private var service: StoreService? = null

    /**
     * The service of the current ServiceFactory.instance (made if still unset).
     */
    fun api(): StoreService {
        val current = ServiceFactory.instance ?: ServiceFactory().also { ServiceFactory.instance = it }
        // The identity check rebuilds the service once another factory has replaced the shared
        // one, so the cached service always belongs to the current factory.
        if (current !== factory || service == null) {
            factory = current
            service = current.create(StoreService::class.java)
        }
        return service!!
    }

    /**
     * Loads the payment methods again into PaymentStore.
     */
    fun refreshProducts() {
        api().paymentList(RequestParams().build()).compose(LifecycleTransformer(null))
            .subscribe(PaymentListListener(object : PaymentListCallback {
                override fun onResult(paymentList: MutableList<Payment?>?) {
                    // A null or empty answer keeps the old list; null entries are dropped before
                    // storing.
                    if (!paymentList.isNullOrEmpty()) PaymentStore.payments = paymentList.filterNotNull()
                }
            }))
    }
}
