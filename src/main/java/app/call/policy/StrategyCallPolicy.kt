/*
 * Decides whether a call may be placed by deferring to CallManager.canStartCall, except for one
 * case that is always refused: the call repeats the manager's current caller and receiver in mode
 * 1 with source "strategy_call". Refusals are reported by a toast.
 */
package app.call.policy

import call.CallInfo
import com.cb.call.CallManager
import com.cb.call.R
import toast.ToastHelper

/**
 * description :分配策略呼出
 */
class StrategyCallPolicy : CallPolicy {
    override fun canCall(callInfo: CallInfo?, callManager: CallManager): Boolean { // 是否能呼叫
        val callerId = callInfo?.callerId
        val callSource = callInfo?.callSource
        val callee = callInfo?.callee
        val callMode = callManager.callMode
        val caller = callManager.caller
        val receiver = callManager.receiver
        // Missing or empty ids skip the repeat check entirely, so the manager alone decides.
        return if (callerId.isNullOrEmpty() || callee.isNullOrEmpty() || caller.isNullOrEmpty() || receiver.isNullOrEmpty()
        ) {
            callManager.canStartCall()
        } else {
            // All four conditions must hold to refuse; the same pair in mode 1 from any other
            // source still falls through to canStartCall.
            if (callerId == caller && callee == receiver && "strategy_call" == callSource && callMode == 1
            ) { // 策略分配呼出
                false
            } else {
                callManager.canStartCall()
            }
        }
    }

    override fun showRejectMessage() {
        ToastHelper.get().show(R.string.not_call)
    }
}
