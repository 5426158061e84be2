package com.cb.router.provider

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.service.IProgramService

/**
 * Reaches the program service; without it nothing is shown.
 */
object ProgramProvider {
    private val service: IProgramService?
        get() = ARouter.getInstance().navigation(IProgramService::class.java)

    @JvmStatic
    fun showProgramDialog(activity: Activity, peerId: String?, programs: Any?, fromChat: Boolean, listener: Any?) {
        service?.showProgramDialog(activity, peerId, programs, fromChat, listener)
    }
}
