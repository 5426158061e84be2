/*
 * Receives Firebase Cloud Messaging callbacks. onNewToken uploads each new token through UserRepo.
 * onMessageReceived reads the data payload and, on the main thread, hands it to CommonCallManager
 * either as a strategy call request or as an incoming call built from the payload.
 */
package com.cb.sayhi

import android.os.Handler
import android.os.Looper
import com.cb.sayhicallkit.CommonCallManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.net.httpworker.entity.CallBaseInfo
import com.net.httpworker.repository.UserRepo
import l4.FcmTokenCallback
import prefs.PreferencesHolder

/**
 * The app's pushes: a new push token goes to the backend; a call push (its data: the anchor calling as caller, the
 * call's channel and source) rings as an incoming call, and a strategy call push (source strategy_call) asks for the
 * anchor's strategy call. FCM delivers pushes off the main thread; the call is taken on it.
 */
class PushMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        UserRepo.uploadFcmToken(token, FcmTokenCallback())
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        // A push without caller data is not a call and is ignored.
        val caller = data["caller"] ?: return
        // A missing source becomes the empty string, which never equals STRATEGY_CALL, so the push
        // rings as an ordinary incoming call.
        val source = data["source"].orEmpty()
        // CommonCallManager changes call state and starts activities, so the work moves from FCM's
        // thread to the main looper.
        Handler(Looper.getMainLooper()).post {
            val manager = CommonCallManager.instance
            if (source == CommonCallManager.STRATEGY_CALL) {
                manager.strategyCall(caller)
            } else {
                manager.incomingCall(CallBaseInfo().also {
                    it.channel = data["channel"]
                    // The user's own uid comes from the stored user id; a value that is not a
                    // number becomes 0.
                    it.uid = PreferencesHolder.getInstance().userId.toIntOrNull() ?: 0
                    it.remote_id = caller
                }, source)
            }
        }
    }
}
