/*
 * Sends the call screen's channel requests. Each method puts its arguments into a RequestParams
 * map, calls the lazily created CallService, and passes the resulting observable to the inherited
 * request along with the model's lifecycle. The service comes from the shared ServiceFactory
 * instance, which the first access creates when none exists. getApiService, getService and the
 * two-argument request let callers reach that same service and lifecycle directly.
 */
package com.net.httpworker.model

import androidx.lifecycle.Lifecycle
import base.BaseModel
import callback.HttpCallback
import network.RequestParams
import network.ServiceFactory
import api.CallService
import com.library.common.http.BaseResponse
import io.reactivex.Observable
import io.reactivex.Observer

class CallModel(var lifecycle: Lifecycle? = null) : BaseModel() {

    fun requestChannel(channelName: String?, callback: HttpCallback<Any>?, remoteId: String? = null) {
        val params = RequestParams()
        params.put("channel_name", channelName)
        params.put("remote_id", remoteId)
        request(callService.requestChannel(params.build()), lifecycle, callback)
    }

    /**
     * No callback is passed, so the answer to the end report reaches no caller.
     */
    fun endCall(channelName: String?, reason: String, complete: Boolean) {
        val params = RequestParams()
        params.put("channel_name", channelName)
        params.put("complete", complete)
        params.put("close_reason", reason)
        request(callService.endCall(params.build()), lifecycle, null)
    }

    /** The lifecycle the call screen's requests are bound to (none: they outlive the screen). */
    val lifecycleOwner: Lifecycle?
        get() = lifecycle

    /** Receives the answers of requests made without a callback of their own (the call's start report). */
    var callback: Observer<*>? = null

    fun getApiService(): CallService = callService

    fun getService(): CallService = callService

    /**
     * Fills in the model's lifecycle as it stands at call time. Since lifecycle is a var,
     * reassigning it changes the binding for later calls.
     */
    fun request(observable: Observable<out BaseResponse<*>>?, callback: Observer<*>?) {
        request(observable, lifecycle, callback)
    }

    private val callService: CallService by lazy {
        if (ServiceFactory.instance == null) {
            ServiceFactory.instance = ServiceFactory()
        }
        ServiceFactory.instance!!.create(CallService::class.java)
    }

}
