/*
 * Tip explaining programs, whose button closes it. initView also posts a tagged task on the root
 * view to run 3000 ms later. runGuideTask closes the dialog only while it is still added, so a tip
 * already closed by hand is left alone.
 */
package com.cb.sayhiprogramkit

import com.cb.rtm.im.service.impl.TaggedRunnable
import android.view.View
import com.cb.sayhicallkit.R

/** What programs are, shown once before the first program dialog of a call; it closes by itself after 3 s. */
class ProgramGuideDialog : ProgramTipDialog() {
    override fun tip(): String = getString(R.string.program_guide)

    override fun onAction(view: View) = dismissDialog()

    override fun initView(view: View?) {
        super.initView(view)
        view?.postDelayed(TaggedRunnable(this, 3), 3000)
    }

    companion object {
        @JvmStatic
        fun runGuideTask(dialog: ProgramGuideDialog) {
            if (dialog.isAdded) dialog.dismissDialog()
        }
    }
}
