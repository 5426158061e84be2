/*
 * Dialog that shows the user's ID and password and lets each be copied to the clipboard. initView
 * wires the buttons. initData then either fetches the credentials from the server or, if pwdData
 * already holds them, fills the text views straight away. pwdData is the shared state: the copy
 * buttons do nothing until it is set, and a successful fetch both stores and renders it. The
 * dialog is opened through doShow.
 */
package com.cb.sayhimineui.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import callback.HttpCallback
import bc.LifecycleTransformer

import com.cb.sayhimineui.R
import com.library.common.base.BaseCenterDialog
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.PwdData
import com.net.httpworker.repository.UserRepo

import toast.ToastHelper

import network.RequestParams

/**
 * 账号信息
 */
class AccountDialog : BaseCenterDialog() {
    /**
     * Null until a successful fetch. It is kept on the instance so that a later initData renders
     * the values without a new request.
     */
    private var pwdData: PwdData? = null
    private lateinit var tvUserId: TextView
    private lateinit var tvUserPwd: TextView

    override fun parseBundle(bundle: Bundle?) {}

    override fun initView(view: View?) {
        tvUserId = view!!.findViewById(R.id.tv_user_id)
        tvUserPwd = view.findViewById(R.id.tv_user_pwd)
        view.findViewById<View>(R.id.btn_close).setOnClickListener {
            dismissDialog()
        }
        view.findViewById<View>(R.id.tv_copy_uid).setOnClickListener {
            if (pwdData == null) {
                return@setOnClickListener
            }
            // The numeric id is copied as its decimal text; for example, 1234 becomes "1234".
            copyAccountInfo(pwdData!!.id.toString())
        }
        view.findViewById<View>(R.id.tv_copy_pwd).setOnClickListener {
            if (pwdData == null) {
                return@setOnClickListener
            }
            copyAccountInfo(pwdData!!.pwd)
        }
    }

    override fun initData() {
        if (pwdData == null) {
            getAccountPwd()
        } else {
            setPwdData(pwdData)
        }
    }

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.dialog_account_info, container, false)
    }

    fun doShow(context: Context) {
        showDialog(context, null)
    }

    /**
     * 获取账号密码
     */
    private fun getAccountPwd() {
        // Each call starts a new fetch. On a non-success response or an error nothing is
        // stored and the fields keep their current text; an error shows a toast.
        val activity = requireActivity()
        val callback = object : HttpCallback<PwdData>() {
            override fun onSuccess(data: BaseResponse<PwdData>) {
                if (data.isSuccess) {
                    pwdData = data.data
                    setPwdData(pwdData)
                }
            }

            override fun onError(throwable: Throwable) {
                ToastHelper.getInstance().show(R.string.net_error)
            }
        }
        UserRepo.api().getPwdData(RequestParams().build())
            .compose(LifecycleTransformer(activity))
            .subscribe(callback)
    }

    private fun setPwdData(data: PwdData?) {
        // Rendering needs a context for the string resources, so it is skipped when the dialog is
        // detached or no data arrived.
        if (context == null || data == null) {
            return
        }
        // The id becomes text through string concatenation and is inserted into the user_id format
        // resource.
        tvUserId.text = context!!.getString(R.string.user_id, "" + data.id)
        tvUserPwd.text = context!!.getString(R.string.password, data.pwd)
    }

    /**
     * 复制账号信息到剪贴板
     *
     * @param info 要复制的信息
     */
    private fun copyAccountInfo(info: String) {
        // The clip carries an empty label. The confirmation toast appears once the primary clip
        // has been replaced.
        val clipData = ClipData.newPlainText("", info)
        val clipboardManager: ClipboardManager =
            context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(clipData)
        ToastHelper.getInstance().show(R.string.copied)
    }
}
