/*
 * Loads list data through BaseModel and maps the outcome onto ListView callbacks. The caller
 * supplies a ListRequest: getRequest() builds the call, and getDataCount() reports how many items
 * the list holds. start() runs on create, and onDetach() drops the request.
 */
package com.library.common.structure

import com.library.common.http.BaseResponse

import base.BaseModel
import callback.HttpCallback

import io.reactivex.Observable

import ui.ListView

/**
 * 列式逻辑管理
 */
class ListStatePresenter<T> : BaseUIPresenter<ListView<T>>() {

    interface ListRequest<T>{

        fun getDataCount() : Int

        fun getRequest() : Observable<BaseResponse<T>>?

    }

    private val model: BaseModel by lazy { BaseModel() }

    private var request : ListRequest<T>? = null

    fun setRequest(request: ListRequest<T>?) {
        this.request = request
    }

    /**
     * The request must be set before this runs. Otherwise request receives a null Observable.
     */
    override fun start() {
        model.request(
            request?.getRequest(),
            getLifecycle(),
            object : HttpCallback<T>() {
                override fun onError(e: Throwable) {
                    // The error view appears only for an empty list, for example when the count is
                    // 0 after a failed first load; otherwise only onRequestFinish fires.
                    if (request?.let { it.getDataCount() <= 0 } == true) {
                        getView()?.onNetError()
                    }
                    getView()?.onRequestFinish()
                }
                override fun onSuccess(response: BaseResponse<T>?) {
                    getView()?.onDataLoadSuccess(response?.data)
                    // The count is read after the data reaches the view, so the empty view can
                    // reflect the newly delivered items.
                    if (request?.let { it.getDataCount() <= 0 } == true) {
                        getView()?.onEmptyView()
                    }
                    getView()?.onRequestFinish()
                }
            }
        )
    }

    override fun onDetach() {
        request = null
    }
}
