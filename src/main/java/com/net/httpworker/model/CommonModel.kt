/*
 * Wraps the endpoints for ads, daily sign-in and the day box. Each method puts its arguments into
 * a RequestParams map, calls the lazily built CommonService, and hands the observable, the model's
 * lifecycle and the caller's callback to the inherited request. The service comes from the shared
 * ServiceFactory instance, which is created on first access if it is absent.
 */
package com.net.httpworker.model

import androidx.lifecycle.Lifecycle
import base.BaseModel
import callback.HttpCallback
import com.net.httpworker.entity.AdsData
import com.net.httpworker.entity.DayBoxReward
import com.net.httpworker.entity.SignInConfig
import network.RequestParams
import network.ServiceFactory
import api.CommonService

class CommonModel(var lifecycle: Lifecycle? = null) : BaseModel(){

    fun loadAds(type: Int, callback: HttpCallback<AdsData>?) {
        val params = RequestParams()
        params.put("type", type)
        request(commonService.loadAds(params.build()), lifecycle, callback)
    }

    fun loadSignInConfig(callback: HttpCallback<SignInConfig>?) {
        val params = RequestParams()
        // No arguments are put, so the built parameters carry nothing from this method.
        request(commonService.loadSignInConfig(params.build()), lifecycle, callback)
    }

    fun signIn(id: Int, callback: HttpCallback<Any>?) {
        val params = RequestParams()
        params.put("id", id)
        request(commonService.signIn(params.build()), lifecycle, callback)
    }

    fun receiveDayBox(callback: HttpCallback<DayBoxReward>?) {
        request(commonService.receiveDayBox(RequestParams().build()), lifecycle, callback)
    }

    /**
     * Built on the first call to any request method. Creating the ServiceFactory here means no
     * setup call is needed before the first request.
     */
    private val commonService: CommonService by lazy {
        if (ServiceFactory.instance == null) {
            ServiceFactory.instance = ServiceFactory()
        }
        ServiceFactory.instance!!.create(CommonService::class.java)
    }
}
