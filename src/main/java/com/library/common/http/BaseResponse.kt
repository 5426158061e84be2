package com.library.common.http

import com.google.gson.annotations.SerializedName as c_2

/**
 * Until set, isSuccess is false, both strings are empty and data is null.
 */
class BaseResponse<T> {
    @c_2("success")
    var isSuccess: Boolean = false
    @c_2("error_code") var errorCode: String = ""
    @c_2("error_message") var errorMsg: String = ""
    var data: T? = null
}
