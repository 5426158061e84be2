/*
 * Sends gift requests through a new CallModel for each request. loadGifts hands the list to its
 * callback, or null when the request is refused or fails. sendGift posts the anchor, gift, count
 * and channel, and reports through done whether the gift went through. A refused send shows the
 * server's message as a toast. A charge that is not enough opens a store dialog, and only an
 * accepted, sufficient charge is tracked.
 */
package com.cb.gift

import android.content.Context
import android.widget.Toast
import callback.HttpCallback
import com.cb.report.AnalyticsTracker
import com.cb.router.provider.StoreServiceProvider
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.CallCharge
import com.net.httpworker.entity.GiftList
import com.net.httpworker.entity.GiftsBean
import com.net.httpworker.model.CallModel
import network.RequestParams

/**
 * The gifts: the list from the server, and sending one to an anchor, which the server charges; a sent gift is
 * logged as the send-gift event, and without the coins the store dialog the server names is offered.
 */
object GiftManager {
    /**
     * Position value passed to both store dialogs from this flow.
     */
    private const val STORE_POSITION = 7

    fun loadGifts(done: (List<GiftsBean>?) -> Unit) {
        val model = CallModel()
        model.request(model.getService().loadGifts(RequestParams().build()), object : HttpCallback<GiftList>() {
            override fun onSuccess(response: BaseResponse<GiftList>) = done(if (response.isSuccess) response.data?.list else null)
            override fun onError(e: Throwable) = done(null)
        })
    }

    fun sendGift(context: Context, anchorId: Int, gift: GiftsBean, num: Int, channelName: String?, done: (Boolean) -> Unit) {
        val model = CallModel()
        val params = RequestParams()
        params.put("anchor_id", anchorId)
        params.put("gift_id", gift.id)
        params.put("num", num)
        // channelName may be null; the chat screen sends gifts with no channel.
        params.put("channel_name", channelName)
        model.request(model.getService().sendGift(params.build()), object : HttpCallback<CallCharge>() {
            override fun onSuccess(response: BaseResponse<CallCharge>) {
                val charge = response.data
                when {
                    !response.isSuccess || charge == null -> {
                        Toast.makeText(context, response.errorMsg, Toast.LENGTH_SHORT).show()
                        done(false)
                    }
                    !charge.enough -> {
                        // Any dialog value other than "vip", including null, falls to the coin
                        // dialog.
                        if (charge.dialog == "vip") StoreServiceProvider.showVipChargeDialog(context, STORE_POSITION, null)
                        else StoreServiceProvider.showCoinChargeDialog(context, STORE_POSITION, null)
                        done(false)
                    }
                    else -> {
                        AnalyticsTracker.track("send_gift", SendGiftEventParams(anchorId, gift, num))
                        done(true)
                    }
                }
            }

            override fun onError(e: Throwable) = done(false)
        })
    }
}
