/*
 * Centered confirm dialog. showLeaveDia stores the listener and then shows the dialog over the
 * activity, so it is the entry point that gives Leave something to notify. Shown any other way,
 * the listener stays null and Leave only closes.
 */
package com.cb.sayhistoreui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.library.common.base.BaseCenterDialog
import dialog.CloseDialogListener

/**
 * Asks before the store is left: Leave tells the listener, Stay only closes this dialog.
 */
class LeavePayDialog : BaseCenterDialog() {
    private var listener: CloseDialogListener? = null

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? =
        inflater.inflate(R.layout.dialog_leave_pay, container, false)

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun initView(view: View?) {
        view?.findViewById<View>(R.id.btn_leave)?.setOnClickListener {
            // Closing first means the listener acts after this dialog is already dismissed.
            dismissDialog()
            listener?.onCloseDialog()
        }
        view?.findViewById<View>(R.id.btn_stay)?.setOnClickListener { dismissDialog() }
    }

    override fun initData() {
    }

    fun showLeaveDia(activity: Activity, listener: CloseDialogListener) {
        this.listener = listener
        showDialog(activity, null)
    }
}
