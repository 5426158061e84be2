/*
 * Routed service that opens ProgramDialog with the given anchor, programs and callback. In a call,
 * the first request on this instance shows ProgramGuideDialog first. The program dialog is then
 * opened from the guide's dismiss listener, so it follows however the guide closes. Later requests
 * open it directly, and outside a call no guide is shown and channelName is null.
 */
package com.cb.sayhiprogramkit

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.router.service.IProgramCallback
import com.cb.router.service.IProgramService
import com.net.httpworker.entity.ProgramBean

/** The program module's service: the program dialog, in a chat or in a call (there after the guide closes, once). */
@Route(path = "/program/service")
class ProgramServiceImpl : IProgramService {
    /**
     * The flag is set before the guide shows. A second in-call request made while the guide is up
     * therefore opens the program dialog directly instead of a second guide.
     */
    private var guided = false

    override fun init(context: Context?) {
    }

    override fun showProgramDialog(context: Context, anchorId: String?, programs: List<ProgramBean>?, fromChat: Boolean,
                                   callback: IProgramCallback?) {
        show(context, anchorId, programs, null, fromChat, callback)
    }

    override fun showProgramDialogInCall(context: Context, anchorId: String?, programs: List<ProgramBean>?,
                                         channelName: String?, fromChat: Boolean, callback: IProgramCallback?) {
        if (!guided) {
            guided = true
            ProgramGuideDialog().also {
                it.setDialogDismissListener { show(context, anchorId, programs, channelName, fromChat, callback) }
            }.showDialog(context, null)
            return
        }
        show(context, anchorId, programs, channelName, fromChat, callback)
    }

    private fun show(context: Context, anchorId: String?, programs: List<ProgramBean>?, channelName: String?,
                     fromChat: Boolean, callback: IProgramCallback?) {
        ProgramDialog().also {
            it.anchorId = anchorId
            it.programs = programs
            it.channelName = channelName
            it.fromChat = fromChat
            it.callback = callback
        }.showDialog(context, null)
    }
}
