/*
 * Two independent requests feed two LiveData. start fires the config load and publishes its prize
 * list. signIn posts a claim for a prize id and publishes a boolean. Observers see only the
 * read-only views, and each new answer replaces the previous value, so a second signIn overwrites
 * the first result.
 */
package com.cb.sign

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import callback.HttpCallback
import com.library.common.http.BaseResponse
import com.library.common.structure.BaseUIPresenter
import com.net.httpworker.entity.Prize
import com.net.httpworker.entity.SignInConfig
import com.net.httpworker.model.CommonModel
import ui.BaseView

/**
 * The sign-in calendar: loads the prizes when its owner is created, and claims one. A failed load gives a null
 * list; a claim answers true only when the server took it.
 */
class SignInPresenter : BaseUIPresenter<BaseView>() {
    private val list = MutableLiveData<List<Prize>?>()
    private val result = MutableLiveData<Boolean>()
    val listLiveData: LiveData<List<Prize>?> get() = list
    val signInResult: LiveData<Boolean> get() = result

    /**
     * The model is created on the first request, so getLifecycle() is read at that point, not
     * while the presenter is being constructed.
     */
    private val model by lazy { CommonModel(getLifecycle()) }

    override fun start() {
        model.loadSignInConfig(object : HttpCallback<SignInConfig>() {
            override fun onSuccess(response: BaseResponse<SignInConfig>?) {
                // A success that carries no data or no prizes also publishes null, the same as a
                // failed load.
                list.value = if (response?.isSuccess == true) response.data?.prizes else null
            }

            override fun onError(e: Throwable) {
                list.value = null
            }
        })
    }

    fun signIn(id: Int) {
        model.signIn(id, object : HttpCallback<Any>() {
            override fun onSuccess(response: BaseResponse<Any>?) {
                // Setting value directly requires the main thread. A null response counts as
                // refused.
                result.value = response?.isSuccess == true
            }

            override fun onError(e: Throwable) {
                result.value = false
            }
        })
    }

    override fun onDetach() {
    }
}
