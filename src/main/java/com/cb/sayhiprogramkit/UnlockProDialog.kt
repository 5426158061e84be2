/*
 * Tip asking to unlock program at its price. Its button closes the dialog and then runs onUnlock,
 * which the caller sets. With no program set, the text gets a null name and a price of 0.
 */
package com.cb.sayhiprogramkit

import android.view.View
import com.cb.sayhicallkit.R
import com.net.httpworker.entity.ProgramBean

/** Asks to unlock (order) a program at its price. */
class UnlockProDialog : ProgramTipDialog() {
    var program: ProgramBean? = null
    var onUnlock: (() -> Unit)? = null

    override fun tip(): String = getString(R.string.program_unlock, program?.name, program?.price ?: 0)

    override fun onAction(view: View) = onUnlockClick(this, view)

    companion object {
        @JvmStatic
        fun onUnlockClick(dialog: UnlockProDialog, view: View) {
            dialog.dismissDialog()
            dialog.onUnlock?.invoke()
        }
    }
}
