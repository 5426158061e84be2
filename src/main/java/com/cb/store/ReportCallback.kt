/*
 * Empty HTTP callback that takes a report request's outcome and discards both success and error.
 */
package com.cb.store

import callback.HttpCallback

import com.library.common.http.BaseResponse

class ReportCallback : HttpCallback<Any>() {
    override fun onSuccess(response: BaseResponse<Any>?) {

    }

    override fun onError(throwable: Throwable) {

    }
}
