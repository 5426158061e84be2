/*
 * Only paid results trigger a reload, and onPayResult is only called while this object is
 * registered with EventBus.
 */
package vip

import com.cb.store.PayResultEvent
import com.net.httpworker.repository.ProductRepo
import org.greenrobot.eventbus.Subscribe

/**
 * The store module's EventBus subscriber: after a paid order the store's payments and offers are loaded again.
 */
object EventSubscriber {
    @Subscribe
    fun onPayResult(event: PayResultEvent) {
        if (event.paid) ProductRepo.refreshProducts()
    }
}
