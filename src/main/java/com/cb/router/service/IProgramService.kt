/*
 * ProgramProvider forwards to this service. Both dialogs take the anchor id, its programs and
 * whether they were opened from a chat, and the in-call dialog also takes the channel name.
 */
package com.cb.router.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.net.httpworker.entity.ProgramBean

/** The program module's service (/program/service): an anchor's program dialog, in a chat or in a call. */
interface IProgramService : IProvider {
    fun showProgramDialog(context: Context, anchorId: String?, programs: List<ProgramBean>?, fromChat: Boolean,
                          callback: IProgramCallback?)

    fun showProgramDialogInCall(context: Context, anchorId: String?, programs: List<ProgramBean>?, channelName: String?,
                                fromChat: Boolean, callback: IProgramCallback?)
}

/** A program ordered in the program dialog. */
interface IProgramCallback {
    fun onProgramSelected(program: ProgramBean)
}
