package com.cb.sayhicallkit

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.util.AppUtil
import com.cb.sayhicallkit.ui.CallActivity

/**
 * The call notification: on channel "call" with the ringtone, its id the caller's (all-digit) id ([tag] logs); a
 * tap opens the main screen with the call screen above it.
 */
class CallNotificationUtils private constructor() {
    val tag = "call"
    val soundUri: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)

    fun show(context: Context, id: String?) {
        val notificationId = id?.takeIf { it.isNotEmpty() && it.all(Char::isDigit) }?.toInt() ?: return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL) == null) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_HIGH).apply {
                setSound(soundUri, AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build())
            })
        }
        val intents = arrayOf(Intent("com.cb.homeui.main").setPackage(context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), Intent(context, CallActivity::class.java))
        val pending = PendingIntent.getActivities(context, 1001, intents,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val text = if (CommonCallManager.getInstance().isCaller()) R.string.calling else R.string.receive_call
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(AppUtil.getAppIcon())
            .setContentTitle(AppUtil.getAppName())
            .setContentText(context.getString(text))
            .setContentIntent(pending)
            .setAutoCancel(true)
            .setSound(soundUri)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .build()
        try {
            NotificationManagerCompat.from(context).notify(notificationId, notification)
        } catch (e: SecurityException) {
            android.util.Log.w(tag, "no notification permission", e)
        }
    }

    fun cancel(context: Context, id: String?) {
        val notificationId = id?.takeIf { it.isNotEmpty() && it.all(Char::isDigit) }?.toInt() ?: return
        NotificationManagerCompat.from(context).cancel(notificationId)
    }

    companion object {
        private const val CHANNEL = "call"

        @JvmStatic
        val instance: CallNotificationUtils by lazy { CallNotificationUtils() }
    }
}
