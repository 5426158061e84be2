/*
 * Handles the option picked in the intimacy explanation dialog. It closes the dialog first,
 * reports the choice through the host activity, then runs the matching action for the chat's peer.
 */
package com.cb.sayhiimkit.ui

import com.cb.router.provider.CallingServiceProvider
import com.cb.router.provider.ProgramProvider
import com.cb.sayhiimkit.dialog.IntimacyExplainDialog

internal class IntimacyExplainCallback(
    private val dialog: IntimacyExplainDialog,
    private val host: ChattingActivity
) : (String) -> Unit {

    override fun invoke(type: String) {
        dialog.dismissDialog()
        // An unrecognized type only dismisses the dialog, and "chat" is tracked but starts nothing
        // further.
        when (type) {
            "video_call" -> {
                host.trackIntimacyClickEvent("video_call")
                with(host) { CallingServiceProvider.call("im_msg_page", presenter?.peer) }
            }
            "program" -> {
                host.trackIntimacyClickEvent("program")
                with(host) { ProgramProvider.showProgramDialog(this, presenter?.peer, null, true, null) }
            }
            "chat" -> host.trackIntimacyClickEvent("chat")
            "gift" -> {
                host.trackIntimacyClickEvent("gift")
                host.loadGiftList()
            }
        }
    }
}
