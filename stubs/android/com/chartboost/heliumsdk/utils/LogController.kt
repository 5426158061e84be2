/*
 * Stand-in for the Helium SDK's LogController (no registry serves the SDK): logs at or under [level] go to the
 * Android log (1 error, 2 warning, 3 info, 4 debug); errors for the server go to the Helium host's event log.
 */
package com.chartboost.heliumsdk.utils

import android.util.Log
import com.chartboost.heliumsdk.HeliumSdk
import com.chartboost.heliumsdk.ad.HeliumAdError
import com.chartboost.heliumsdk.impl.EventLogRequest
import com.chartboost.heliumsdk.impl.HeliumRequest
import com.chartboost.heliumsdk.impl.HttpError
import com.chartboost.heliumsdk.impl.RequestExecutor
import org.json.JSONObject

object LogController {
    private const val TAG = "Helium"

    @JvmField
    var level = 3

    @JvmStatic
    fun e(message: String) {
        if (level >= 1) Log.e(TAG, message)
    }

    @JvmStatic
    fun w(message: String) {
        if (level >= 2) Log.w(TAG, message)
    }

    @JvmStatic
    fun i(message: String) {
        if (level >= 3) Log.i(TAG, message)
    }

    @JvmStatic
    fun d(message: String) {
        if (level >= 4) Log.d(TAG, message)
    }

    /** Sends the event log once the SDK has started; until then it is dropped. */
    @JvmStatic
    fun logErrorToServer(
        auctionId: String?, source: String?, action: String?, partner: String?, partnerVersion: String?,
        error: HeliumAdError?
    ) {
        val executor = HeliumSdk.requestExecutor ?: return
        val listener = object : HeliumRequest.RequestListener {
            override fun onSuccess(request: HeliumRequest, response: JSONObject) {}
            override fun onError(request: HeliumRequest, error: HttpError) = e("Event log failed: " + error.message)
        }
        val request = EventLogRequest(listener, auctionId, source, action, partner, partnerVersion, error)
        executor.executor.execute(RequestExecutor.RequestRunnable(request))
    }
}
