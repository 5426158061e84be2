package com.net.httpworker.repository

import api.UserService2
import base.BaseModel
import callback.HttpCallback
import com.net.httpworker.entity.DayBoxConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import l4.FcmTokenCallback
import network.RequestParams
import network.ServiceFactory

/**
 * The user's own data on the app's API, for callers outside the models: requests that no screen's lifecycle bounds.
 */
object UserRepo : BaseModel() {
    /**
     * The user service; callers pick the threads (a LifecycleTransformer) and subscribe their callback.
     */
    fun api(): UserService2 {
        if (ServiceFactory.instance == null) {
            ServiceFactory.instance = ServiceFactory()
        }
        return ServiceFactory.instance!!.create(UserService2::class.java)
    }

    /**
     * Sends the device's push token; a blank one takes the device off the user's pushes.
     */
    fun uploadFcmToken(token: String, callback: FcmTokenCallback) {
        val params = RequestParams()
        params.put("fcm_token", token)
        api().uploadFcmToken(params.build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback)
    }

    fun fetchDayBoxConfig(callback: HttpCallback<DayBoxConfig>) {
        request(api().fetchDayBoxConfig(RequestParams().build()), null, callback)
    }
}
