/*
 * Decides whether a call may go ahead by comparing the call's caller and callee with the call
 * manager's current caller, receiver and mode, and shows a toast when a call is refused.
 */
package app.call.policy

import call.CallInfo
import com.cb.call.CallManager
import com.cb.call.R
import toast.ToastHelper

/**
 * description :通话接听拒绝
 */
class AnswerCallPolicy : CallPolicy {
    override fun canCall(callInfo: CallInfo?, callManager: CallManager): Boolean { // 是否能呼叫
        val callerId = callInfo?.callerId
        val callee = callInfo?.callee
        val callMode = callManager.callMode
        val caller = callManager.caller
        val receiver = callManager.receiver
        // Any missing or empty id allows the call; with all four set, only an exact repeat in mode
        // 1 is refused, e.g. a→b against a→b with mode 1 gives false.
        return if (callerId.isNullOrEmpty() || callee.isNullOrEmpty() || caller.isNullOrEmpty() || receiver.isNullOrEmpty()
        ) {
            true
        } else {
            !(callerId == caller && callee == receiver && callMode == 1
                )
        }
    }

    override fun showRejectMessage() {
        ToastHelper.get().show(R.string.not_answer)
    }
}
