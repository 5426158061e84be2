/*
 * Reports true after storing the age derived from birthYear when the response succeeds; a failed
 * or null response, or an error, reports false and stores nothing.
 */
package app.profile

import com.library.common.http.BaseResponse
import com.net.httpworker.model.UserModel
import callback.HttpCallback
import prefs.PreferencesHolder
import java.util.Calendar

class AgeCheckCallback(val birthYear: Int, val callback: UserModel.BooleanCallback?) :
    HttpCallback<Any>() {
    override fun onSuccess(response: BaseResponse<Any>?) {
        if (response?.isSuccess == true) {
            // A birthYear 20 below the current year gives an age of 21.
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            // The current year is counted as well
            val age = currentYear - birthYear + 1
            PreferencesHolder.getInstance().setAge(age)
            callback?.onResult(true)
        } else {
            callback?.onResult(false)
        }
    }

    override fun onError(e: Throwable) {
        callback?.onResult(false)
    }
}
