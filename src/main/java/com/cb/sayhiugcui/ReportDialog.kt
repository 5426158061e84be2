/*
 * Bottom dialog that builds one row for each entry of the report_reasons array. On a tap it sends
 * that reason, with the type and id from the arguments, through UserModel.report.
 */
package com.cb.sayhiugcui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import callback.HttpCallback
import com.library.common.base.BaseBottomDialog
import com.library.common.http.BaseResponse
import com.net.httpworker.model.UserModel
import toast.ToastHelper

/**
 * The report reasons for one user or video ("type" and "id" in the arguments); a tapped reason is reported to the
 * server and the dialog closes.
 */
class ReportDialog : BaseBottomDialog() {
    private var type = 0
    private var id: String? = null

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? =
        inflater.inflate(R.layout.dialog_report, container, false)

    override fun parseBundle(bundle: Bundle?) {
        // Without arguments, type falls back to 0 and id to null; Bundle.getInt also gives 0 for a
        // missing key.
        type = bundle?.getInt("type") ?: 0
        id = bundle?.getString("id")
    }

    override fun initView(view: View?) {
        val reasons = view!!.findViewById<LinearLayout>(R.id.ll_reasons)
        for (reason in resources.getStringArray(R.array.report_reasons)) {
            // Each row is inflated with the container as parent for its layout params but added by
            // hand, one per reason, in array order.
            val item = LayoutInflater.from(context).inflate(R.layout.item_report_reason, reasons, false) as TextView
            item.text = reason
            item.setOnClickListener { report(reason) }
            reasons.addView(item)
        }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismissDialog() }
    }

    override fun initData() {
    }

    private fun report(reason: String) {
        UserModel().report(type, id, reason, object : HttpCallback<Any>() {
            override fun onSuccess(response: BaseResponse<Any>?) {
                // A missing or unsuccessful response shows the network error toast.
                ToastHelper.getInstance().show(if (response?.isSuccess == true) R.string.report_success else R.string.net_error)
            }

            override fun onError(e: Throwable) {
                ToastHelper.getInstance().show(R.string.net_error)
            }
        })
        // The dialog closes at once; the toast appears when the server answers.
        dismissDialog()
    }
}
