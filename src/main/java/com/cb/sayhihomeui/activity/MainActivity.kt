package com.cb.sayhihomeui.activity

import android.os.Bundle
import com.cb.base.BaseActivity
import com.cb.home.MainPresenter
import com.cb.router.provider.SignServiceProvider
import com.cb.sayhihomeui.R
import com.cb.sayhihomeui.dialog.ServicePrivacyDialog
import prefs.PreferencesHolder
import ui.BaseView

/**
 * The launcher: asks for consent to the terms on the first run, then hands over to MainPresenter.
 */
class MainActivity : BaseActivity<MainPresenter, BaseView>() {
    override fun getLayoutResId(): Int = R.layout.activity_main

    override fun createPresenter(): MainPresenter? = initPresenter(MainPresenter::class.java)

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
        if (!PreferencesHolder.getInstance().store.getBoolean("show_service_privacy", false)) {
            val dialog = ServicePrivacyDialog()
            dialog.setConfirmListener(`MainActivity$PrivacyDialogCallback`(this))
            dialog.showDialog(this, null)
        }
        if (PreferencesHolder.getInstance().isLoggedIn) SignServiceProvider.showSignDialog(this, true)
    }
}
