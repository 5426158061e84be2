/*
 * Uses the same pattern as ActionDispatcher: a Runnable whose type picks one call and the casts
 * for its two untyped arguments. Type 0 completes the payment page by handing the JavaScript
 * result to PayClient and closing the activity. Type 4 starts a call session: it plays the video,
 * reports the call start to the server and schedules timed chat messages from the anchor's call
 * configuration. The remaining types forward to conversation, user, ad SDK and ExoPlayer audio
 * listener helpers. Arguments must match the casts for their type, or run() throws
 * ClassCastException.
 */
package app.pay.web

import call.DelayMessageConsumer
import callback.ListCallback
import usercallback.UserCallback
import com.cb.call.CallManager
import com.cb.pay.PayClient
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.entity.custom.TextMessage
import com.cb.rtm.im.service.MessageService
import com.cb.rtm.im.service.impl.ConversationServiceImpl
import com.cb.rtm.im.service.impl.UserServiceImpl
import com.cb.sayhicallkit.CommonCallManager
import com.cb.sayhicallkit.ui.CallActivity
import com.chartboost.heliumsdk.HeliumIlrdObserver
import com.chartboost.heliumsdk.HeliumSdk
import com.chartboost.heliumsdk.Ilrd
import com.chartboost.heliumsdk.ad.HeliumAd
import com.chartboost.heliumsdk.ad.HeliumBannerAdListener
import com.chartboost.heliumsdk.domain.Ad
import com.chartboost.heliumsdk.impl.a0_2
import com.chartboost.heliumsdk.impl.w0_2
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.net.httpworker.entity.AnchorData
import com.net.httpworker.entity.CallBaseInfo
import com.net.httpworker.entity.ChannelNews
import com.net.httpworker.entity.FakeVideoData
import com.net.httpworker.model.CallModel
import usermodel.UserEntity
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import network.RequestParams
import prefs.PreferencesHolder

// Runs one of several small tasks selected by type with two arguments
class TaskDispatcher(val first: Any?, val second: Any?, val type: Int) : Runnable {
    /**
     * Builds a type 9 task with the string in first and the dispatcher in second, the order the
     * else branch casts back from. Any type above 8 also lands in that branch.
     */
    constructor(callback: AudioRendererEventListener.EventDispatcher, str: String) : this(str, callback, 9)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (type) {
            0 -> {
                val order = first as String
                val bridge = second as PayJsBridge
                // The result goes to PayClient whether or not the activity reference has already
                // been cleared; only the finish step depends on it.
                PayClient.instance.handlePayResult(order)
                val activity = bridge.activity.get()
                activity?.finish()
            }
            // Type 2 does the same as ActionDispatcher type 1, with the same argument order.
            1 -> ConversationServiceImpl.queryConversations(first as Array<String>, second as ListCallback)
            2 -> ConversationServiceImpl.deliverConversations(first as ListCallback, second as List<Nothing>)
            3 -> UserServiceImpl.deliverUser(first as UserCallback, second as UserEntity)
            4 -> {
                val holder = first as CallActivity.CallingHolder
                val activity = second as CallActivity
                // Because of the safe calls, a holder with no bound view or player skips playback,
                // and the rest of the call setup still runs.
                holder.binding?.videoPlayer?.startAfterPrepared()
                val manager: CallManager = CommonCallManager.instance
                val model: CallModel = manager.getCallModel()
                val info: CallBaseInfo? = manager.callBaseInfo
                val channel = info?.channel
                val remoteId = manager.getRemoteId()
                val params = RequestParams()
                params.put("channel_name", channel)
                // The remote id is a string converted with toInt(), which throws
                // NumberFormatException if it is not numeric.
                params.put("remote_id", remoteId?.toInt())
                model.request(model.getService().reportCallStart(params.build()), model.callback)
                manager.setWaiting(false)
                val data: AnchorData? = manager.getAnchorData(manager.getRemoteId())
                val callConfig: FakeVideoData? = data?.call_config
                val list: List<ChannelNews>? = callConfig?.channel_news
                if (list != null) {
                    val size = list.size
                    for (i in 0 until size) {
                        // each message waits its own delay plus the delay of the item before it
                        val previous = i - 1
                        // Example: delays of 2, 3 and 5 seconds give timers of 2, 5 and 8 seconds,
                        // and the first item adds 0. Only the previous item's delay is added, not
                        // a running total, so a fourth delay of 1 fires at 6 seconds, before the
                        // third.
                        val previousDelay = if (previous >= 0) list[previous].delay else 0
                        val news = list[i]
                        val text = news.text
                        val message = TextMessage()
                        message.message_content = text
                        val imMessage = IMCore.getService(MessageService::class.java)
                            .generateIMMessage(manager.getRemoteId(), PreferencesHolder.getInstance().getUserId(), message)
                        // Each timer is stored under "delayDisposable" plus its index in the
                        // manager's map, so other code can dispose it by key. A later run reuses
                        // the same keys.
                        val disposable: Disposable = Observable.timer((news.delay + previousDelay).toLong(), TimeUnit.SECONDS)
                            .subscribe(DelayMessageConsumer(manager, imMessage))
                        manager.getDisposableMap().put("delayDisposable$i", disposable)
                    }
                }
                activity.deductionType = 1
            }
            // Types 5 to 8 forward to Helium ad SDK helpers with the argument orders cast here.
            5 -> HeliumSdk.a(first as HeliumBannerAdListener, second as HeliumAd)
            6 -> Ilrd.a(first as Ilrd, second as HeliumIlrdObserver)
            7 -> com.chartboost.heliumsdk.impl.b_2.d(first as Ad, second as a0_2)
            8 -> com.chartboost.heliumsdk.impl.b_2.a(first as HeliumBannerAdListener, second as w0_2)
            else -> AudioRendererEventListener.EventDispatcher.g(
                second as AudioRendererEventListener.EventDispatcher,
                first as String
            )
        }
    }
}
