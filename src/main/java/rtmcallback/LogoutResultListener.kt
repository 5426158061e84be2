/*
 * Built like the login listener: the RTM callback becomes a single Int call, and a failure is
 * logged through the manager before it is reported.
 */
package rtmcallback

import com.cb.rtm.RtmManager
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

/**
 * Hands the result of an RTM logout to the function: 0 on success, else the error code.
 */
class LogoutResultListener(private val function: (Int) -> Unit, private val manager: RtmManager) : ResultCallback<Void> {
    override fun onSuccess(responseInfo: Void?) = function(0)

    override fun onFailure(errorInfo: ErrorInfo) {
        manager.logMessage("logout failed: $errorInfo")
        function(errorInfo.errorCode)
    }
}
