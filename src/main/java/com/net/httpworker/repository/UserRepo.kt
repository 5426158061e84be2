package com.net.httpworker.repository

import api.UserService2
import base.BaseModel
import callback.HttpCallback
import com.net.httpworker.entity.DayBoxConfig
import network.RequestParams
import network.ServiceFactory

/**
 * The user's requests that no screen's lifecycle bounds.
 */
object UserRepo : BaseModel() {
    fun api(): UserService2 {
        if (ServiceFactory.instance == null) {
            ServiceFactory.instance = ServiceFactory()
        }
        return ServiceFactory.instance!!.create(UserService2::class.java)
    }

    fun fetchDayBoxConfig(callback: HttpCallback<DayBoxConfig>) {
        request(api().fetchDayBoxConfig(RequestParams().build()), null, callback)
    }
}
