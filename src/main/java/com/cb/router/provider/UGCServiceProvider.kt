/*
 * Looks up IUGCService through ARouter on every call and forwards to it. @JvmStatic lets Java
 * callers use the method without the INSTANCE field.
 */
package com.cb.router.provider

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.service.IUGCService

/**
 * Reaches the ugc module's service through ARouter; while it is absent every call does nothing.
 */
object UGCServiceProvider {
    private val service: IUGCService?
        get() = ARouter.getInstance().navigation(IUGCService::class.java)

    @JvmStatic
    fun showPreReportDia(context: Context?, type: Int, id: String?) {
        service?.showPreReportDia(context, type, id)
    }
}
