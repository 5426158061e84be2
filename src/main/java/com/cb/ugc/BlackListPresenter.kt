/*
 * Presenter for a paged blacklist of anchors, exposed through LiveData. refresh resets to page 1
 * and replaces the list, while loadMore puts the next page behind the entries already held. On
 * failure both re-set the current value, so observers are notified without the data changing.
 * removeBlackList and userIsBlack pass straight through to UserModel's block calls.
 */
package com.cb.ugc

import android.util.Log

import androidx.lifecycle.MutableLiveData

import callback.HttpCallback

import com.library.common.http.BaseResponse
import com.library.common.structure.BaseNoUIPresenter
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.AnchorListData
import com.net.httpworker.model.UserModel

class BlackListPresenter : BaseNoUIPresenter() {
    private val userModel by lazy {
        UserModel(getLifecycle())
    }
    val blackListData by lazy {
        MutableLiveData<List<AnchorBean>?>()
    }
    private var page = 1
    val netErrorLd = MutableLiveData<Boolean>()
    fun refresh() {
        page = 1
        userModel.loadAnchorList(page, object : HttpCallback<AnchorListData>() {
            override fun onSuccess(response: BaseResponse<AnchorListData>?) {
                blackListData.value = response?.data?.list
                netErrorLd.value = false
            }

            override fun onError(throwable: Throwable) {
                Log.i("BlackListPresenter", "e:" + throwable.message)
                // Reassigning the same value makes LiveData dispatch again, so observers learn the
                // request ended; netErrorLd carries the failure itself.
                blackListData.value = blackListData.value
                netErrorLd.value = true
            }
        }
        )
    }

    fun loadMore() {
        // Example: after refresh, page is 1; the first loadMore requests page 2, and a failure
        // drops it back to 1.
        ++page
        userModel.loadAnchorList(page, object : HttpCallback<AnchorListData>() {
            override fun onSuccess(response: BaseResponse<AnchorListData>?) {
                // Put the already loaded entries in front of the new page; a page without a list adds nothing
                val list = response?.data?.list ?: mutableListOf()
                blackListData.value?.let { loaded ->
                    list.addAll(0, loaded)
                }

                blackListData.value = list
            }

            override fun onError(throwable: Throwable) {
                // The page failed, so the next loadMore asks for it again.
                --page
                blackListData.value = blackListData.value
            }
        }
        )
    }

    override fun start() {

    }

    override fun onDetach() {
    }

    /**
     * Null or empty ids return early without a request; otherwise BlockStateCallback broadcasts
     * the result.
     */
    fun removeBlackList(userId: String?) {
        if (userId.isNullOrEmpty()) {
            return
        }
        userModel.blockUser(userId, BlockStateCallback())
    }

    fun userIsBlack(userId: String?, callback: UserModel.BlockCallback?) {
        userModel.checkBlocked(userId, callback)
    }
}
