/*
 * Bubble tip whose one button closes it and opens the program dialog for anchorId, passing
 * callback on. Both fields are read only at tap time, so the caller must set them before the
 * button is pressed.
 */
package com.cb.sayhiprogramkit

import android.view.View
import com.cb.router.provider.ProgramProvider
import com.cb.router.service.IProgramCallback
import com.cb.sayhicallkit.R

/** A bubble inviting to order one of the anchor's programs; its button opens the program dialog. */
class ProgramBubbleDialog : ProgramTipDialog() {
    var anchorId: String? = null
    var callback: IProgramCallback? = null

    override fun tip(): String = getString(R.string.program_bubble)

    override fun onAction(view: View) = onBubbleClick(this, view)

    companion object {
        @JvmStatic
        fun onBubbleClick(dialog: ProgramBubbleDialog, view: View) {
            dialog.dismissDialog()
            // No program list is given, so the program dialog loads the anchor's programs from the
            // server itself.
            ProgramProvider.showProgramDialog(view.context, dialog.anchorId, null, false, dialog.callback)
        }
    }
}
