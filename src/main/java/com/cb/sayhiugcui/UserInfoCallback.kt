/*
 * Passes the refreshed user data, fetched after each successful profile update, to
 * AnalyticsTracker, and ignores null data and errors.
 */
package com.cb.sayhiugcui

import callback.HttpCallback
import com.cb.report.AnalyticsTracker
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.UserData

class UserInfoCallback : HttpCallback<UserData>() {

    override fun onSuccess(response: BaseResponse<UserData>) {
        val data = response.data ?: return
        AnalyticsTracker.reportUserData(data)
    }

    override fun onError(e: Throwable) {
    }

}
