/*
 * A centered dialog that keeps the "source" string from its arguments and passes it on to the VIP
 * store route when the action is tapped. Both the close tap and the action tap dismiss it.
 * parseBundle must run before onActionClicked for the source to be passed on.
 */
package com.cb.sayhiimkit.dialog

import app.handlers.NavClickListener
import app.handlers.ViewClickDispatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.sayhiimkit.R
import com.library.common.base.BaseCenterDialog

/**
 * Tells a user who has not paid that this needs VIP: the action opens the VIP page, X closes.
 */
class NonPayingUserDialog : BaseCenterDialog() {
    /**
     * Empty until parseBundle reads it; a missing bundle or key leaves it empty.
     */
    private var source = ""

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? =
        inflater.inflate(R.layout.dialog_non_paying_user, container, false)

    override fun parseBundle(bundle: Bundle?) {
        source = bundle?.getString("source") ?: ""
    }

    override fun initView(view: View?) {
        view?.findViewById<View>(R.id.iv_close)?.setOnClickListener(ViewClickDispatcher(this, 7))
        view?.findViewById<View>(R.id.tv_action)?.setOnClickListener(NavClickListener(this, 8))
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun onViewClicked(dialog: NonPayingUserDialog, view: View) {
            // The view is not read; any tap routed here only closes the dialog.
            dialog.dismissDialog()
        }

        @JvmStatic
        fun onActionClicked(dialog: NonPayingUserDialog, view: View) {
            // Navigation uses the tapped view's context, and the dialog is dismissed only after
            // the route has been launched.
            ARouter.getInstance().build("/store/vip/activity").withString("source", dialog.source).navigation(view.context)
            dialog.dismissDialog()
        }
    }
}
