/*
 * Logs a success with the response's isSuccess, null when there is no response, and a failure with
 * the exception's message, under one tag.
 */
package l4

import android.util.Log
import callback.HttpCallback
import com.library.common.http.BaseResponse

/**
 * Answer of a push-token upload: only logged, nothing waits for it.
 */
class FcmTokenCallback : HttpCallback<Any>() {
    override fun onSuccess(response: BaseResponse<Any>?) {
        Log.i("FcmTokenCallback", "uploadFcmToken:" + response?.isSuccess)
    }

    override fun onError(e: Throwable) {
        Log.i("FcmTokenCallback", "uploadFcmToken:" + e.message)
    }
}
