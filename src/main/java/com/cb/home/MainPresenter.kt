package com.cb.home

import com.alibaba.android.arouter.launcher.ARouter
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.UserService
import com.library.common.structure.BaseUIPresenter
import prefs.PreferencesHolder
import ui.BaseView

/**
 * The main screen's start: once the terms are accepted, a user who is not logged in goes to the login page; a
 * logged-in user is signed in to the IM with the session.
 */
class MainPresenter : BaseUIPresenter<BaseView>() {
    override fun start() {
        val preferences = PreferencesHolder.getInstance()
        if (!preferences.store.getBoolean("show_service_privacy", false)) return
        if (!preferences.isLoggedIn) {
            ARouter.getInstance().build("/login/activity").navigation()
        } else {
            IMCore.getService(UserService::class.java).login(preferences.userId, preferences.token)
        }
    }

    override fun onDetach() {
    }
}
