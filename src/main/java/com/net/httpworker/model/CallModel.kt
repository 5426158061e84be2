package com.net.httpworker.model

import androidx.lifecycle.Lifecycle
import base.BaseModel
import callback.HttpCallback
import network.RequestParams
import network.ServiceFactory
import api.CallService

class CallModel(var lifecycle: Lifecycle? = null) : BaseModel() {

    /**
     * channelName may be null; it is passed to put unchanged.
     */
    fun requestChannel(channelName: String?, callback: HttpCallback<Any>?) {
        val params = RequestParams()
        params.put("channel_name", channelName)
        request(callService.requestChannel(params.build()), lifecycle, callback)
    }

    /**
     * Passes no callback, so the caller never learns whether ending the call succeeded.
     */
    fun endCall(channelName: String?, reason: String, complete: Boolean) {
        val params = RequestParams()
        params.put("channel_name", channelName)
        params.put("complete", complete)
        params.put("close_reason", reason)
        request(callService.endCall(params.build()), lifecycle, null)
    }

    /**
     * Built on first use; the shared ServiceFactory.instance is created here if no other model has
     * set it.
     */
    private val callService: CallService by lazy {
        if (ServiceFactory.instance == null) {
            ServiceFactory.instance = ServiceFactory()
        }
        ServiceFactory.instance!!.create(CallService::class.java)
    }

}
