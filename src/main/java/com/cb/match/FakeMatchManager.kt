/*
 * Loads constellation match info through HomeModel and updates profiles through UserModel, both
 * created lazily. A single shared instance is kept in a static field that callers create on first
 * use. Before forwarding each successful load to the listener, ConstellationCallback stores the
 * user's constellation in preferences.
 */
package com.cb.match

import callback.HttpCallback
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.ConstellationInfo
import com.net.httpworker.model.HomeModel
import com.net.httpworker.model.UserModel
import prefs.PreferencesHolder
import network.RequestParams
import listener.ConstellationListener

class FakeMatchManager {
    companion object {
        @JvmField
        var instance: FakeMatchManager? = null
    }

    val homeModel: HomeModel by lazy { HomeModel() }
    val userModel: UserModel by lazy { UserModel() }

    fun loadConstellation(listener:ConstellationListener){
        val model = homeModel
        val callback = ConstellationCallback(listener)
        val params = RequestParams()
        // The request is sent with empty parameters.
        model.request(model.homeService.queryConstellation(params.build()), model.lifecycle, callback)
    }



    class ConstellationCallback(private val listener: ConstellationListener?) : HttpCallback<ConstellationInfo>() {
        override fun onSuccess(response: BaseResponse<ConstellationInfo>?) {
            // When the response carries no data, 1 is stored and the listener receives null.
            val type = if (response?.data == null) 1 else response.data!!.myConstellation
            PreferencesHolder.getInstance().store.putInt("user_constellation", type)
            listener?.onSuccess(response?.data)
        }

        override fun onError(e: Throwable) {
            // Errors are reduced to onFailure with no detail.
            listener?.onFailure()
        }
    }

}
