/*
 * Every call resolves ICallingService anew through ARouter and skips the call when the service is
 * absent.
 */
package com.cb.router.provider

import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.service.ICallingService

/**
 * Reaches the call module's service; without it a call does nothing and nobody is calling.
 */
object CallingServiceProvider {
    private fun service(): ICallingService? = ARouter.getInstance().navigation(ICallingService::class.java)

    fun call(source: String?, anchorId: String?) {
        service()?.call(source, anchorId)
    }

    /**
     * Returns false when no service is registered.
     */
    fun isCalling(): Boolean = service()?.isCalling() ?: false
}
