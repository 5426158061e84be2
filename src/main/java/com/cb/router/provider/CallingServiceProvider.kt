package com.cb.router.provider

import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.service.ICallingService

/**
 * Reaches the call module; while it is absent nothing is called and no call is on.
 */
object CallingServiceProvider {
    private val service: ICallingService?
        get() = ARouter.getInstance().navigation(ICallingService::class.java)

    @JvmStatic
    fun call(source: String, anchorId: String) {
        service?.call(source, anchorId)
    }

    @JvmStatic
    fun isCalling(): Boolean = service?.isCalling() ?: false
}
