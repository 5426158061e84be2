/*
 * Confirm/cancel alert built on BaseNewDialog. parseBundle reads the four texts from the arguments
 * during onCreate; initView finds the views and wires both buttons; initData then copies the texts
 * into them. Each button tells the listener first and then dismisses the dialog.
 */
package com.library.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.library.common.R

class BaseAlertDialog : BaseNewDialog() {
    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var confirmBtn: TextView? = null
    private var cancelBtn: TextView? = null


    // 標題
    private var title: String? = ""
    // 內容
    private var content: String? = ""
    // 確認按鈕文字
    private var confirmText: String? = ""
    // 取消按鈕文字
    private var cancelText: String? = ""


    override fun parseBundle(bundle: Bundle?) {
        title = bundle?.getString("title")
        content = bundle?.getString("content")
        confirmText = bundle?.getString("confirmText")
        cancelText = bundle?.getString("cancelText")

        // A missing or empty title, confirm text or cancel text falls back to a string resource,
        // but content has no fallback, so a missing content leaves the body empty.
        if (title.isNullOrEmpty()) {
            title = getString(R.string.tip)
        }

        if(confirmText.isNullOrEmpty()) {
            confirmText = getString(R.string.confirm)
        }

        if(cancelText.isNullOrEmpty()) {
            cancelText = getString(R.string.cancel)
        }

    }

    override fun initData() {
        titleView?.text = title
        contentView?.text = content
        confirmBtn?.text = confirmText
        cancelBtn?.text = cancelText
    }

    override fun initView(view: View?) {
        titleView = view?.findViewById(R.id.title_tv)
        contentView = view?.findViewById(R.id.content_tv)
        confirmBtn = view?.findViewById(R.id.confirm_button)
        cancelBtn = view?.findViewById(R.id.cancel_button)

        // The listener is read at click time, so setListener may be called after the dialog is
        // shown; with no listener the click only dismisses.
        confirmBtn?.setOnClickListener {
            listener?.onConfirm()
            dismissDialog()
        }

        cancelBtn?.setOnClickListener {
            listener?.onCancel()
            dismissDialog()
        }
    }

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.dialog_alert, container, false)
    }

    override fun setDialogWidthRate(): Float {
        // Width is 88% of the screen width, e.g. 950 px on a 1080 px screen.
        return 0.88f
    }

    override fun setDialogHeightRate(): Float {
        // WRAP_CONTENT is -2, which BaseNewDialog.onStart maps back to WRAP_CONTENT rather than
        // converting it as dp.
        return WindowManager.LayoutParams.WRAP_CONTENT.toFloat()
    }

    private var listener: AlertListener? = null

    fun setListener(listener: AlertListener?) {
        this.listener = listener
    }



    interface AlertListener {
        fun onConfirm()
        fun onCancel()
    }

    companion object {
        /** The confirm or cancel button: the listener hears of it, then the dialog closes. */
        @JvmStatic
        fun onAlertViewClick(dialog: BaseAlertDialog, view: View) {
            // Any view whose id is not confirm_button is reported as cancel.
            if (view.id == R.id.confirm_button) dialog.listener?.onConfirm() else dialog.listener?.onCancel()
            dialog.dismissDialog()
        }
    }
}
