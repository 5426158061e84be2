/*
 * Turns the accept-call request's result into one of three outcomes on the CommonCallManager: end
 * with an error, hang up and offer the store, or accept the call.
 */
package observer

import callback.HttpCallback
import com.cb.sayhicallkit.CommonCallManager
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.CallCharge

/**
 * The server's answer to accepting a call: with the coins for it the call is accepted, else the call ends and the
 * store dialog the server names is offered on the screen beneath; a failed request ends it too.
 */
class ChannelObserver(private val manager: CommonCallManager) : HttpCallback<CallCharge>() {
    override fun onSuccess(response: BaseResponse<CallCharge>?) {
        val charge = response?.data
        when {
            // A missing response or one not marked successful ends the call with its error
            // message; a successful answer with no data is accepted.
            response?.isSuccess != true -> manager.endWithError(response?.errorMsg)
            charge != null && !charge.enough -> {
                // Hangs up first, then offers the store named by charge.dialog.
                manager.hangUp("agreeCall(),not enough", false)
                manager.offerStore(charge.dialog)
            }
            else -> manager.acceptCall(manager.getCalleeUid(), "agree_call")
        }
    }

    override fun onError(e: Throwable) {
        manager.endWithError(e.message)
    }
}
