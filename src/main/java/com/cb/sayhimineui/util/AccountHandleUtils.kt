/*
 * Ends the user's session and sends them to the login screen. All three handle functions launch
 * clearSessionAndLogin on the main thread, so callers on any thread can trigger it. The clearing
 * step blanks the push token and releases RTC, wipes the preferences while carrying a few keys
 * over, logs out of IM, closes the websocket, and opens login as a new task.
 */
package com.cb.sayhimineui.util

import android.content.Context
import android.content.Intent
import android.util.Log

import com.alibaba.android.arouter.launcher.ARouter

import com.cb.rtc.RtcManager
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.UserService
import com.cb.websocket.WebSocketManager
import com.net.httpworker.repository.UserRepo

import prefs.PreferencesHolder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import l4.FcmTokenCallback

fun clearSessionAndLogin() {
    // The blank push token goes out while the session token is still there to send it with.
    destroyThirdSdk()
    // These four values are read before the wipe and written back after it. They survive logout,
    // while every other preference is removed.
    val isShowDiscover = PreferencesHolder.getInstance().store.getBoolean("is_show_discover", false)
    val msgAnchorIds = PreferencesHolder.getInstance().store.getString("msged_anchor_ids", "")
    val calledAnchorIds = PreferencesHolder.getInstance().calledAnchorIds
    val videoAnchorIds = PreferencesHolder.getInstance().videoAnchorIds
    PreferencesHolder.getInstance().store.preferences.edit().clear().apply()
    PreferencesHolder.getInstance().isShowDiscover = isShowDiscover
    PreferencesHolder.getInstance().store.putString("called_anchor_ids", calledAnchorIds)
    PreferencesHolder.getInstance().store.putString("videoed_anchor_ids", videoAnchorIds)
    PreferencesHolder.getInstance().store.putString("msged_anchor_ids", msgAnchorIds)
    // IM logout and the websocket's close run before the login screen opens.
    IMCore.getService(UserService::class.java).logout()
    WebSocketManager.close()
    // CLEAR_TASK together with NEW_TASK drops the existing back stack, so the user cannot navigate
    // back into the logged-out screens.
    ARouter.getInstance().build("/login/activity")
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation()
}

fun destroyThirdSdk() {
    Log.i("LoginAfterTask", "destroyThridySdk")
    UserRepo.uploadFcmToken(" ", FcmTokenCallback())
    RtcManager.getInstance().release()
}

fun handleDeviceOffline(context: Context) {
    GlobalScope.launch(Dispatchers.Main) {
        clearSessionAndLogin()
    }
}

fun handleLogout(context: Context) {
    GlobalScope.launch(Dispatchers.Main) {
        clearSessionAndLogin()
    }
}

fun handleTokenError(context: Context) {
    GlobalScope.launch(Dispatchers.Main) {
        clearSessionAndLogin()
    }
}
