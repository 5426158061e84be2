package com.cb.ugc

import android.support.v4.media.e
import android.support.v4.media.g

import androidx.lifecycle.MutableLiveData

import callback.HttpCallback

import com.library.common.http.BaseResponse
import com.library.common.structure.BaseNoUIPresenter
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.AnchorListData
import com.net.httpworker.model.UserModel

class BlackListPresenter : BaseNoUIPresenter() {
    private val userModel by lazy {
        UserModel(lifecycle)
    }
    val blackListData by lazy {
        MutableLiveData<List<AnchorBean>?>()
    }
    private var page = 1
    val netErrorLd = MutableLiveData<Boolean>()
    fun refresh() {
        // Resetting to 1 makes the next loadMore ask for page 2.
        page = 1
        userModel.loadAnchorList(page, object : HttpCallback<AnchorListData>() {
            override fun onSuccess(response: BaseResponse<AnchorListData>?) {
                // Null data clears the list.
                blackListData.value = response?.data?.list
                netErrorLd.value = false
            }

            override fun onError(throwable: Throwable?) {
                g.h(e.j("e:"), throwable?.message, "BlackListPresenter")
                // Setting the same value still notifies observers, so the UI can end its loading
                // state and keep the old list.
                blackListData.value = blackListData.value
                netErrorLd.value = true
            }
        }
        )
    }

    fun loadMore() {
        // The page number goes up before the request is sent.
        ++page
        userModel.loadAnchorList(page, object : HttpCallback<AnchorListData>() {
            override fun onSuccess(response: BaseResponse<AnchorListData>?) {
                // Put the already loaded entries in front of the new page
                blackListData.value?.let { list ->
                    response?.data?.list?.addAll(0, list)
                }

                blackListData.value = response?.data?.list
            }

            override fun onError(throwable: Throwable?) {
                blackListData.value = blackListData.value
            }
        }
        )
    }

    override fun start() {

    }

    override fun onDetach() {
    }

    fun removeBlackList(userId: String?) {
        // A null or empty id returns without sending a request.
        if (userId.isNullOrEmpty()) {
            return
        }
        // The outcome is posted through EventBus by BlockStateCallback, not returned to the
        // caller.
        userModel.blockUser(userId, BlockStateCallback())
    }

    fun userIsBlack(userId: String?, callback: UserModel.BlockCallback?) {
        userModel.checkBlocked(userId, callback)
    }
}
