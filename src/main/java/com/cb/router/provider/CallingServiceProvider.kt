package com.cb.router.provider

import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.service.ICallingService

/** Reaches the call module's service through ARouter; without it a call does nothing. */
object CallingServiceProvider {
    fun call(source: String, anchorId: String) {
        ARouter.getInstance().navigation(ICallingService::class.java)?.call(source, anchorId)
    }
}
