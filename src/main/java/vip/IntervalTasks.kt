/*
 * tick ignores the emitted count and checks the login state on each emission, so a logout stops
 * the reloads.
 */
package vip

import com.net.httpworker.repository.ProductRepo
import io.reactivex.functions.Consumer
import prefs.PreferencesHolder

/**
 * The store's periodic task: while a user is logged in, the payment methods are loaded again.
 */
object IntervalTasks {
    val tick = Consumer<Long> {
        if (PreferencesHolder.getInstance().isLoggedIn) ProductRepo.refreshProducts()
    }
}
