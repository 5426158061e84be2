/*
 * Wraps one of several deferred calls as a Runnable, chosen by a case number, with a nullable
 * receiver and a non-null argument. Most cases cast both values and forward them to one helper.
 * Case 4 instead builds and posts the call notification itself, reading the caller role from
 * CommonCallManager and the notification settings from CallNotificationUtils. None of the casts
 * are guarded, so a kind paired with the wrong types throws ClassCastException before any work is
 * done.
 */
package com.applovin.exoplayer2.notify

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import callback.CountCallback
import usercallback.UserCallback
import usermodel.UserEntity
import app.url.AppContextHolder
import app.util.AppUtil
import com.applovin.exoplayer2.notify.w_2
import com.cb.rtm.im.service.impl.ConversationServiceImpl
import com.cb.rtm.im.service.impl.UserServiceImpl
import com.cb.sayhicallkit.CallNotificationUtils
import com.cb.sayhicallkit.CommonCallManager
import com.cb.sayhicallkit.R
import com.cb.sayhicallkit.ui.CallActivity
import com.chartboost.heliumsdk.ad.HeliumBannerAdListener
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.luck.picture.lib.PictureSelectorActivity
import java.util.ArrayList

/** Runs the action selected by [kind] with [target] and [arg]; case 4 posts the call notification. */
class NotificationRunnable(val target: Any?, val arg:Any, val kind:Int) : Runnable {

  override fun run() {
    when(kind){
        0 -> w_2.a(target as w_2,arg as w_2.b_2)
        1 -> com.applovin.exoplayer2.m.n_2.a_2.d((target as com.applovin.exoplayer2.m.n_2.a_2),(arg as com.applovin.exoplayer2.c.e))
        2 -> ConversationServiceImpl.runGetUnReadCount(target as String,arg as CountCallback)
        3 -> UserServiceImpl.deliverUser(target as UserCallback,arg as UserEntity)
        4 -> {
          // target is the notification id as text and may be null. It is checked before use.
          val notificationId=(target as String?)
          val callManager=arg as CommonCallManager
          val notificationUtils=CallNotificationUtils.instance
          // The outer apply only opens a scope on this runnable and adds no behavior. The inner
          // apply makes the notification utilities the implicit receiver for the whole block.
          apply {
            val isCaller=callManager.isCaller()
            notificationUtils.apply {
              val context=AppContextHolder.context
              // The caller gets the outgoing-call text and the callee the incoming-call text.
              val contentText = context.getString(if (isCaller)R.string.calling else R.string.receive_call)
              // Posts on the channel with id "call". On Android 8 and later, a notification on a
              // channel that has not been created is not shown.
              val builder = NotificationCompat.Builder(context, "call")
              builder.setSmallIcon(AppUtil.getAppIcon())
              builder.setContentTitle(AppUtil.getAppName())
              builder.setContentText(contentText)
              // getActivities starts these as one back stack with the last intent on top. With the
              // home intent added first, CallActivity opens in front and back returns to home.
              val list: MutableList<Intent> = ArrayList()
              apply {
                val intent = Intent("com.cb.homeui.main")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                list.add(intent)
              }
              apply {
                val intent = Intent(context, CallActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                list.add(intent)
              }
              // FLAG_IMMUTABLE exists only from API 23, so older devices fall back to
              // FLAG_UPDATE_CURRENT.
              val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_IMMUTABLE
              } else {
                PendingIntent.FLAG_UPDATE_CURRENT
              }
              val activities = PendingIntent.getActivities(context, 1001, list.toTypedArray(), flags)
              builder.setContentIntent(activities)
              builder.setAutoCancel(true)//设置通知被点击一次是否自动取消
              val notification=builder.setSound(soundUri).setPriority(NotificationCompat.PRIORITY_HIGH).setCategory(NotificationCompat.CATEGORY_CALL).build()
              try {
                // Only a non-empty, all-digit id is posted. For example, "42" posts with id 42,
                // while null, "" or "a1" only logs.
                if (!notificationId.isNullOrEmpty() && notification != null && TextUtils.isDigitsOnly(notificationId)) {
                  // A digit string beyond Int range, such as "9999999999", makes toInt throw
                  // NumberFormatException. The catch below prints it instead of letting it leave
                  // run.
                  NotificationManagerCompat.from(context).notify(notificationId.toInt(), notification)
                } else {
                  Log.i(tag, "通知发送失败:$notificationId")
                }
              } catch (e: Exception) {
                e.printStackTrace()
              }
            }
          }
        }
        5 -> com.chartboost.heliumsdk.impl.b_2.a(target as HeliumBannerAdListener,arg as com.chartboost.heliumsdk.impl.e)
        6 -> AudioRendererEventListener.EventDispatcher.j((target as AudioRendererEventListener.EventDispatcher),(arg as DecoderCounters))
        else -> PictureSelectorActivity.D(target as PictureSelectorActivity, arg as String)
    }
  }
}
