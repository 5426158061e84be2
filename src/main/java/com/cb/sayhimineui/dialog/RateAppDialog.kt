/*
 * Centered dialog whose rate button opens the app's store page, then closes. The page address is
 * built from the running package name, so each build points at its own listing. The later button
 * only closes.
 */
package com.cb.sayhimineui.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cb.sayhimineui.R
import com.library.common.base.BaseCenterDialog

/**
 * Asks the user to rate the app: Rate now opens the app's store page, Later closes.
 */
class RateAppDialog : BaseCenterDialog() {
    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? =
        inflater.inflate(R.layout.dialog_rate_app, container, false)

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun initView(view: View?) {
        view!!.findViewById<View>(R.id.tv_rate).setOnClickListener {
            val page = Uri.parse("https://play.google.com/store/apps/details?id=" + requireContext().packageName)
            // If no app can handle the view intent, startActivity throws before dismissDialog
            // runs.
            startActivity(Intent(Intent.ACTION_VIEW, page))
            dismissDialog()
        }
        view.findViewById<View>(R.id.tv_later).setOnClickListener { dismissDialog() }
    }

    override fun initData() {
    }
}
