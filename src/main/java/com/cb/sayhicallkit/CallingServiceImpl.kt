/*
 * Maps the router's call service onto CommonCallManager: call starts an outgoing call, and
 * isCalling reads the manager's call mode.
 */
package com.cb.sayhicallkit

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.router.service.ICallingService

/** The call module's service: calls an anchor from any screen, and tells whether a call is on. */
@Route(path = "/call/service")
class CallingServiceImpl : ICallingService {
    override fun init(context: Context?) {
    }

    override fun call(source: String?, anchorId: String?) {
        CommonCallManager.getInstance().startCall(source, anchorId)
    }

    /**
     * callMode 1 is the value that startCall and incomingCall set for a call in progress, and
     * resetCall sets it back to 0.
     */
    override fun isCalling(): Boolean = CommonCallManager.getInstance().callMode == 1
}
