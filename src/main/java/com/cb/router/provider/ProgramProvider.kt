/*
 * Both methods look up IProgramService through ARouter on each call and pass every argument
 * through unchanged. The in-call variant adds the call's channel name.
 */
package com.cb.router.provider

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.service.IProgramCallback
import com.cb.router.service.IProgramService
import com.net.httpworker.entity.ProgramBean

/**
 * Reaches the program module; without it no program dialog opens.
 */
object ProgramProvider {
    private fun service(): IProgramService? = ARouter.getInstance().navigation(IProgramService::class.java)

    /**
     * The anchor id, the program list and the callback may each be null. They reach the service
     * exactly as given.
     */
    fun showProgramDialog(context: Context, anchorId: String?, programs: List<ProgramBean>?, fromChat: Boolean,
                          callback: IProgramCallback?) {
        service()?.showProgramDialog(context, anchorId, programs, fromChat, callback)
    }

    fun showProgramDialogInCall(context: Context, anchorId: String?, programs: List<ProgramBean>?, channelName: String?,
                                fromChat: Boolean, callback: IProgramCallback?) {
        service()?.showProgramDialogInCall(context, anchorId, programs, channelName, fromChat, callback)
    }
}
