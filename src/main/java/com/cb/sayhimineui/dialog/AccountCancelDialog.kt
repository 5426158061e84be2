/*
 * Centered confirmation dialog for deleting the user's account. The confirm button only sends the
 * delete request once the rule checkbox iv_check is selected; otherwise it shows a toast asking
 * the user to check the rule. Tapping outside the dialog does not close it. On a successful
 * response the account service logs the user out and the dialog closes. A failed response or a
 * network error only shows a toast and leaves the dialog open.
 */
package com.cb.sayhimineui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import callback.HttpCallback
import bc.LifecycleTransformer

import com.cb.router.provider.AccountServiceProvider
import com.cb.sayhimineui.R
import com.library.common.base.BaseCenterDialog
import com.library.common.http.BaseResponse
import com.net.httpworker.repository.UserRepo

import toast.ToastHelper

import network.RequestParams

class AccountCancelDialog : BaseCenterDialog(), View.OnClickListener {
    private lateinit var ivCheck: ImageView

    override fun parseBundle(bundle: Bundle?) {}

    override fun initView(view: View?) {
        setDialogCanceledOnTouchOutside(false)
        ivCheck = view!!.findViewById(R.id.iv_check)
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener(this)
        // The checkbox starts unselected each time the view is created, so confirm stays blocked
        // until the user taps it.
        ivCheck.isSelected = false
        ivCheck.setOnClickListener(this)
    }

    override fun initData() {}

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.dialog_account_cancel, container, false)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The view's own selected state is the only record of agreement, and it is what
            // confirm reads.
            R.id.iv_check -> v.isSelected = !v.isSelected
            R.id.tv_cancel -> dismissDialog()
            R.id.tv_confirm -> if (ivCheck.isSelected) {
                cancelAccount()
            } else {
                ToastHelper.getInstance().show(
                    getString(R.string.str_please_check_rule)
                )
            }
        }
    }

    override fun setDialogWidthRate(): Float {
        return .9f
    }

    private fun cancelAccount() {
        val activity = requireActivity()
        val callback = object : HttpCallback<Any>() {
            override fun onSuccess(data: BaseResponse<Any>) {
                if (data.isSuccess) {
                    AccountServiceProvider.logout(context)
                    dismissDialog()
                } else {
                    ToastHelper.getInstance().show(R.string.net_error)
                }
            }

            override fun onError(throwable: Throwable) {
                ToastHelper.getInstance().show(R.string.net_error)
            }
        }
        // The request is bound to the activity's lifecycle through LifecycleTransformer. The
        // activity is fetched before the request is sent, and requireActivity throws if the dialog
        // is detached.
        UserRepo.api().deleteAccount(RequestParams().build())
            .compose(LifecycleTransformer(activity))
            .subscribe(callback)
    }
}
