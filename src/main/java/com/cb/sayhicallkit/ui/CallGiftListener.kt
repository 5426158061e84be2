/*
 * Sends a gift picked during the call to the current call's anchor through GiftManager, tagged
 * with the call's channel name. On success it runs the on-screen follow-up for that gift and
 * count.
 */
package com.cb.sayhicallkit.ui

import app.handlers.DelayedTaskRunnable
import android.content.Context
import com.cb.gift.GiftManager
import com.cb.router.service.IGiftCallback
import com.cb.sayhicallkit.CommonCallManager
import com.net.httpworker.entity.GiftsBean

/**
 * A gift chosen in the call's gift dialog: sent to the call's anchor, then shown on the call screen.
 */
class CallGiftListener(private val activity: CallActivity, private val context: Context) : IGiftCallback {
    override fun onGiftSelected(gift: GiftsBean, num: Int) {
        val manager = CommonCallManager.getInstance()
        // An anchor id that is missing or not an Int drops the gift without sending.
        val anchorId = manager.getAnchorId()?.toIntOrNull() ?: return
        // The follow-up runs only when the send reports success and the activity has not been
        // destroyed in the meantime.
        GiftManager.sendGift(context, anchorId, gift, num, manager.getChannelName()) { sent ->
            if (sent && !activity.isDestroyed) DelayedTaskRunnable(activity, num, gift, 0).run()
        }
    }
}
