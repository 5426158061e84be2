/*
 * Shows a centered dialog with account and password fields. Its login button checks the input and,
 * when both fields are filled, passes them to the hosting LoginActivity's doPasswordLogin;
 * otherwise it shows a toast asking for both.
 */
package com.cb.sayhiloginui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.cb.sayhiloginui.LoginActivity
import com.cb.sayhiloginui.R
import com.library.common.base.BaseCenterDialog
import toast.ToastHelper

/**
 * Account and password login: the login button hands both to the LoginActivity that shows the dialog.
 */
class PasswordLoginDialog : BaseCenterDialog() {
    private var listener: OnLoginClickListener? = null

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? =
        inflater.inflate(R.layout.dialog_password_login, container, false)

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun initView(view: View?) {
        // view is asserted non-null, so a null root throws here. The layout inflated by
        // getRootView must hold et_account, et_password and tv_login.
        val account = view!!.findViewById<EditText>(R.id.et_account)
        val password = view.findViewById<EditText>(R.id.et_password)
        view.findViewById<View>(R.id.tv_login).setOnClickListener {
            // Only the account is trimmed, so an account of spaces counts as empty. The password
            // is checked and sent exactly as typed.
            val accountText = account.text.toString().trim()
            val passwordText = password.text.toString()
            // Either empty field stops the login with a toast. The cast in the else branch throws
            // if the dialog's activity is not a LoginActivity.
            if (accountText.isEmpty() || passwordText.isEmpty()) {
                ToastHelper.getInstance().show(R.string.str_input_account_password)
            } else {
                (activity as LoginActivity).doPasswordLogin(accountText, passwordText)
            }
        }
    }

    override fun initData() {
    }

    fun setOnLoginClickListener(listener: OnLoginClickListener) {
        this.listener = listener
    }

    interface OnLoginClickListener
}
