/*
 * Maps the main screen's lifecycle onto MainServiceProvider events, with start standing for
 * creation and each override sending its own event. It also performs the one-time routing at start
 * from the stored preferences.
 */
package com.cb.home

import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.UserService
import com.cb.router.provider.MainServiceProvider
import com.cb.websocket.WebSocketManager
import com.net.httpworker.entity.LifeEvent
import com.library.common.structure.BaseUIPresenter
import prefs.PreferencesHolder
import ui.BaseView

/**
 * The main screen's start: once the terms are accepted, a user who is not logged in goes to the login page; a
 * logged-in user is signed in to the IM with the session and the websocket connects. The main screen's life events
 * go to the modules waiting for them (MainServiceProvider.onInit).
 */
class MainPresenter : BaseUIPresenter<BaseView>() {
    override fun start() {
        // Sent before the consent check, so listeners hear ON_CREATE even when start returns
        // early.
        MainServiceProvider.dispatch(LifeEvent.ON_CREATE)
        val preferences = PreferencesHolder.getInstance()
        // The flag defaults to false. Until it is stored as true, start neither routes to login
        // nor signs in or connects.
        if (!preferences.store.getBoolean("show_service_privacy", false)) return
        if (!preferences.isLoggedIn) {
            ARouter.getInstance().build("/login/activity").navigation()
        } else {
            // The IM sign-in and the websocket connect both use the stored user state and run only
            // for a logged-in user.
            IMCore.getService(UserService::class.java).login(preferences.userId, preferences.token)
            WebSocketManager.connect()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        MainServiceProvider.dispatch(LifeEvent.ON_RESUME)
    }

    override fun onPause(owner: LifecycleOwner) {
        MainServiceProvider.dispatch(LifeEvent.ON_PAUSE)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        MainServiceProvider.dispatch(LifeEvent.ON_DESTROY)
    }

    override fun onDetach() {
    }
}
