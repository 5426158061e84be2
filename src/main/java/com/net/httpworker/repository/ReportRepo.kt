package com.net.httpworker.repository

import api.ReportService
import base.BaseModel
import network.RequestParams
import network.ServiceFactory

/**
 * Reports to the backend that nothing waits for.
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

    /** The purchase that a push named, reported back with its id. */
    fun reportFbTroas(id: Int) {
        val params = RequestParams()
        params.put("fb_troas_id", id)
        request(service.reportFbTroas(params.build()), null, null)
    }
}
