/*
 * Gives callers an AdService, built on first access from the shared ServiceFactory instance, which
 * is created here if none exists yet.
 */
package com.net.httpworker.model

import androidx.lifecycle.Lifecycle
import base.BaseModel
import network.ServiceFactory
import api.AdService

class AdModel(val lifecycle: Lifecycle?=null) :
    BaseModel() {

    val service: AdService by lazy {
        if (ServiceFactory.instance == null) {
            ServiceFactory.instance = ServiceFactory()
        }
        ServiceFactory.instance!!.create(AdService::class.java)
    }

}
