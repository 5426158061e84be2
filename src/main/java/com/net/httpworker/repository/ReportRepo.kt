/*
 * Fire-and-forget reports: report goes through ProductRepo's StoreService with its own
 * subscription, while reportFbTroas uses this object's lazily made ReportService through
 * BaseModel.request, with no lifecycle and no callback.
 */
package com.net.httpworker.repository

import api.ReportService
import base.BaseModel
import bc.LifecycleTransformer
import callback.HttpCallback
import network.RequestParams
import network.ServiceFactory

/**
 * Reports to the backend that nothing waits for: the purchase analytics.
 */
object ReportRepo : BaseModel() {
    val instance: ReportRepo
        get() = this

    private val service: ReportService by lazy {
        if (ServiceFactory.instance == null) {
            ServiceFactory.instance = ServiceFactory()
        }
        ServiceFactory.instance!!.create(ReportService::class.java)
    }

    fun report(type: String, callback: HttpCallback<Any>?) {
        val params = RequestParams()
        params.put("type", type)
        val request = ProductRepo.api().report(params.build()).compose(LifecycleTransformer(null))
        // Without a callback, empty onNext and onError handlers are used, so an error is swallowed
        // instead of reaching RxJava's global error handler.
        if (callback == null) request.subscribe({}, {}) else request.subscribe(callback)
    }

    /** The purchase that a push named, reported back with its id. */
    fun reportFbTroas(id: Int) {
        val params = RequestParams()
        params.put("fb_troas_id", id)
        request(service.reportFbTroas(params.build()), null, null)
    }
}
