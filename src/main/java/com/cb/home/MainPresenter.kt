package com.cb.home

import com.alibaba.android.arouter.launcher.ARouter
import com.cb.websocket.WebscoketManager
import com.library.common.structure.BaseUIPresenter
import prefs.PreferencesHolder
import ui.BaseView

/**
 * The main screen's start: once the terms are accepted, a user who is not logged in goes to the login page, and a
 * logged-in user's websocket connects.
 */
class MainPresenter : BaseUIPresenter<BaseView>() {
    override fun start() {
        val preferences = PreferencesHolder.getInstance()
        if (!preferences.store.getBoolean("show_service_privacy", false)) return
        if (!preferences.isLoggedIn) {
            ARouter.getInstance().build("/login/activity").navigation()
        } else {
            WebscoketManager.connect()
        }
    }

    override fun onDetach() {
    }
}
