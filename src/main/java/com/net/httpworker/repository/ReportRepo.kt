package com.net.httpworker.repository

import bc.LifecycleTransformer
import callback.HttpCallback
import network.RequestParams

/**
 * Reports of the purchase analytics to the server.
 */
object ReportRepo {
    val instance: ReportRepo
        get() = this

    fun report(type: String, callback: HttpCallback<Any>?) {
        val params = RequestParams()
        params.put("type", type)
        val request = ProductRepo.api().report(params.build()).compose(LifecycleTransformer(null))
        if (callback == null) request.subscribe({}, {}) else request.subscribe(callback)
    }
}
