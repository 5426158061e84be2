/*
 * Base for the program module's one-line tips. Subclasses supply the text through tip and the
 * button's behavior through onAction, and initView wires both into the shared layout. tip is read
 * during initView, so any field it uses must be set before the dialog is shown.
 */
package com.cb.sayhiprogramkit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cb.sayhicallkit.R
import com.library.common.base.BaseCenterDialog

/**
 * The program module's small dialogs: a text and one action button.
 */
abstract class ProgramTipDialog : BaseCenterDialog() {
    abstract fun tip(): String

    abstract fun onAction(view: View)

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? =
        inflater.inflate(R.layout.dialog_program_tip, container, false)

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun initView(view: View?) {
        view?.findViewById<TextView>(R.id.tvTip)?.text = tip()
        view?.findViewById<View>(R.id.tvAction)?.setOnClickListener { onAction(it) }
    }

    override fun initData() {
    }
}
