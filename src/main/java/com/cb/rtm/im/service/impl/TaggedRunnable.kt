/*
 * Runs one action chosen by an integer tag, casting the stored target to the type that tag
 * expects. Tag 0 completes a UserCallback with null. Tag 1 cancels a notification whose id is
 * given as a numeric string. Tags 2 to 5 and every other tag pass the target to a fragment, dialog
 * or SDK call. The creator must pair each tag with a target of the matching type, or the cast
 * throws when the runnable runs.
 */
package com.cb.rtm.im.service.impl

import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import app.url.AppContextHolder
import com.cb.sayhicallkit.CallNotificationUtils
import com.cb.sayhihomeui.fragment.HotFragmentAudit
import com.cb.sayhiprogramkit.ProgramGuideDialog
import com.cb.sayhisignui.DayBoxDialog
import com.chartboost.heliumsdk.HeliumSdk
import com.chartboost.heliumsdk.ad.HeliumAd
import com.luck.picture.lib.PicturePlayAudioActivity
import usercallback.UserCallback

class TaggedRunnable(@JvmField val target: Any?, @JvmField val tag: Int):Runnable {
    override fun run() {
        when(tag){
            0 ->{
                (target as UserCallback?)?.onCompleted(null)

            }
            1 ->{
                val channelId = target as String?
                // initializes the lazy notification helper
                CallNotificationUtils.instance
                try {
                    // Only all-digit ids reach the cancel: "42" cancels notification 42, while ""
                    // or "abc" is skipped. A digit string beyond Int range makes toInt throw, and
                    // the catch absorbs that.
                    if (!channelId.isNullOrEmpty() && TextUtils.isDigitsOnly(channelId))
                        NotificationManagerCompat.from(AppContextHolder.context).cancel(channelId.toInt())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            2 ->{
                val fragment =target as HotFragmentAudit
                fragment.showDayBoxDialog(true)
            }
            3 ->{
                ProgramGuideDialog.runGuideTask(target as ProgramGuideDialog)
            }
            4 ->{
                val instance = target as DayBoxDialog
                // Both listener callbacks fire, dismiss before close, and a null listener skips
                // both.
                instance.listener?.onDismiss()
                instance.listener?.onClose()
            }
            5 ->{
                HeliumSdk.f(target as HeliumAd)
            }
            else ->{
                // Reached for any tag outside 0 to 5, so an unexpected tag still expects a
                // PicturePlayAudioActivity target.
                PicturePlayAudioActivity.w(target as PicturePlayAudioActivity)
            }
        }
    }
}
