/*
 * Defines the check a call policy runs before a call, and its rejection prompt.
 */
package app.call.policy

import call.CallInfo
import com.cb.call.CallManager

/**
 * description :呼叫的来源等，判断呼叫的逻辑
 */
interface CallPolicy {
    fun canCall(callInfo: CallInfo?, callManager: CallManager): Boolean

    /**
     * 显示拒绝的提示信息
     */
    fun showRejectMessage()
}
