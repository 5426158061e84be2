/*
 * Shows and removes the incoming-call notification for CommonCallManager through one lazily
 * created instance. show first makes sure the high-importance channel with the ringtone exists,
 * then runs a NotificationRunnable with the id and the call manager. cancel runs a TaggedRunnable
 * with the id.
 */
package com.cb.sayhicallkit

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import com.applovin.exoplayer2.notify.NotificationRunnable
import com.cb.rtm.im.service.impl.TaggedRunnable

/**
 * The call notification: on channel "call" with the ringtone, its id the caller's (all-digit) id ([tag] logs); a
 * tap opens the main screen with the call screen above it.
 */
class CallNotificationUtils private constructor() {
    val tag = "call"
    /**
     * The default ringtone can be null on a device that has none, in which case the channel gets
     * no sound.
     */
    val soundUri: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)

    fun show(context: Context, id: String?) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26 (O). Once a channel is created, the app
        // cannot change its sound or importance, so a change to this setup reaches only new
        // installs or a deleted channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL) == null) {
            // The same string serves as the channel's id and as its user-visible name.
            manager.createNotificationChannel(NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_HIGH).apply {
                setSound(soundUri, AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build())
            })
        }
        NotificationRunnable(id, CommonCallManager.getInstance(), 4).run()
    }

    fun cancel(context: Context, id: String?) {
        TaggedRunnable(id, 1).run()
    }

    companion object {
        private const val CHANNEL = "call"

        @JvmStatic
        val instance: CallNotificationUtils by lazy { CallNotificationUtils() }
    }
}
