/*
 * Turns the RTM SDK's result callback into one Int function, so callers check a single code. A
 * failure is logged through the manager before the function runs.
 */
package rtmcallback

import com.cb.rtm.RtmManager
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

/**
 * Hands the result of an RTM login to the function: 0 on success, else the error code.
 */
class LoginResultListener(private val function: (Int) -> Unit, private val manager: RtmManager) : ResultCallback<Void> {
    override fun onSuccess(responseInfo: Void?) = function(0)

    override fun onFailure(errorInfo: ErrorInfo) {
        manager.logMessage("login failed: $errorInfo")
        function(errorInfo.errorCode)
    }
}
