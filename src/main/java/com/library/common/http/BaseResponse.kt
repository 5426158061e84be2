/*
 * Gson-mapped API envelope: the flag defaults to false, the error fields to empty strings, and the
 * payload is nullable.
 */
package com.library.common.http

import com.google.gson.annotations.SerializedName

class BaseResponse<T> {
    @SerializedName("success")
    var isSuccess: Boolean = false
    @SerializedName("error_code") var errorCode: String = ""
    @SerializedName("error_message") var errorMsg: String = ""
    var data: T? = null
}
