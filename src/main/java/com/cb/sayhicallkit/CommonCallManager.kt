/*
 * Holds the state of the one call in progress and moves it through ringing, connected and ended.
 * startCall and incomingCall fill the fields and open CallActivity. acceptCall then connects a
 * strategy call at once or joins the RTC channel, where rtcHandler connects the call when the
 * expected peer joins and sends the start report. Charge replies from reportCallStart and deduct
 * can end the call. Every end goes through endCall, which reports it, leaves the channel, cancels
 * the notification and clears all fields through resetCall. The fields inherited from CallManager
 * (callMode, caller, receiver, remoteUser, ringing, callBaseInfo) are kept in step with this
 * class's own.
 */
package com.cb.sayhicallkit

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.call.policy.AnswerCallPolicy
import app.call.policy.CallPolicy
import app.call.policy.StrategyCallPolicy
import app.manager.AppManager
import app.url.AppContextHolder
import call.CallInfo
import callback.HttpCallback
import com.cb.call.CallManager
import com.cb.rtc.RtcManager
import com.cb.router.provider.StoreServiceProvider
import com.cb.sayhicallkit.ui.CallActivity
import com.cb.sayhicallkit.ui.VideoFinishActivity
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.CallBaseInfo
import com.net.httpworker.entity.CallCharge
import io.agora.rtc.IRtcEngineEventHandler
import network.RequestParams
import prefs.PreferencesHolder

/**
 * Runs the app's video call: an outgoing call asks the server for a channel and rings on the call screen until the
 * anchor joins the channel on the RTC engine; an incoming call (an anchor's, or a strategy call with the anchor's
 * recorded video) passes its call policy, shows the call notification and waits to be accepted. A connected call is
 * reported to the server, which charges it per minute; its end is reported too and leads to the video finish page.
 */
class CommonCallManager private constructor() : CallManager() {
    /** What the call screen does for the manager. */
    interface CallViewCallback {
        /**
         * Called with the user's own uid, parsed from joinChannel's argument, before the engine
         * joins.
         */
        fun setupLocalView(uid: Int)
        fun aboutCallBtn(enable: Boolean)
        /**
         * remoteUid is the peer's RTC uid, or 0 for a strategy call, which connects without
         * joining a channel.
         */
        fun onConnected(remoteUid: Int)
        /**
         * Called by endCall while the call's fields are still set, before resetCall clears them.
         */
        fun onCallEnded()
    }

    /**
     * Set by the call screen. Every use is null-safe, so events that arrive before a screen
     * attaches are skipped.
     */
    var callViewCallback: CallViewCallback? = null
    /**
     * Camera and microphone, the permissions a video call needs; lacksPermissions checks such an
     * array.
     */
    val requiredPermissions = MutableLiveData(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO))
    /**
     * rtcHandler posts through this handler, so its checks and state changes run on the main
     * thread like the rest of the call flow.
     */
    private val main = Handler(Looper.getMainLooper())
    /**
     * True for a call this user started; it decides which stored uid is the peer.
     */
    private var outgoing = false
    private var connected = false
    private var strategy = false
    private var channelName: String? = null
    private var callerUid: String? = null
    private var calleeUid: String? = null
    private var callSource: String? = null

    /** The store dialog the server named when the coins ran out during the call, for the finish page. */
    private var storeAfterCall: String? = null

    /** Seconds the call has been connected, counted by the call screen's timer. */
    var callSeconds = 0L

    /**
     * Registered on the RTC engine by joinChannel and removed by endCall.
     */
    private val rtcHandler = object : IRtcEngineEventHandler() {
        override fun onUserJoined(uid: Int, elapsed: Int) {
            // Only the first join of the expected peer while a call is on connects it; other users
            // and repeat joins are ignored. Example: on an outgoing call to anchor 42, a join by
            // uid 42 connects, while a join by 7 does nothing.
            main.post { if (callMode == 1 && !connected && uid.toString() == getPeerUid()) onRemoteJoined(uid) }
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            // Only the peer leaving a connected call ends it, and that end is reported as
            // complete.
            main.post { if (connected && uid.toString() == getPeerUid()) hangUp("remote left", true) }
        }
    }

    fun getContext(): Context = AppContextHolder.context

    /**
     * The anchor is the remote user whichever side started the call.
     */
    fun getAnchorId(): String? = remoteUser

    /**
     * Example: when this user calls 42 the peer is calleeUid 42, and when 42 calls the peer is
     * callerUid 42.
     */
    fun getPeerUid(): String? = if (outgoing) calleeUid else callerUid

    fun getChannelName(): String? = channelName

    fun getCallerUid(): String? = callerUid

    fun getCalleeUid(): String? = calleeUid

    fun getCallSource(): String? = callSource

    fun isCaller(): Boolean = outgoing

    fun isConnected(): Boolean = connected

    fun isStrategyCall(): Boolean = strategy

    fun showToast(text: String) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show()
    }

    /**
     * True if any permission is not granted; a null or empty array gives false.
     */
    fun lacksPermissions(permissions: Array<String>?): Boolean = permissions.orEmpty().any {
        ContextCompat.checkSelfPermission(getContext(), it) != PackageManager.PERMISSION_GRANTED
    }

    /** Calls an anchor: the channel from the server, then the call screen rings. */
    fun startCall(source: String?, anchorId: String?) {
        // An empty anchor id starts nothing and shows no message; a refused start shows the
        // not_call text and changes no state.
        if (anchorId.isNullOrEmpty()) return
        if (!canStartCall()) {
            showToast(getContext().getString(com.cb.call.R.string.not_call))
            return
        }
        val self = PreferencesHolder.getInstance().userId
        // The state is set before the request, so the call counts as on (callMode 1) while the
        // channel is requested; every failure path clears it again with resetCall.
        callMode = 1
        caller = self
        receiver = anchorId
        outgoing = true
        strategy = false
        callSource = source
        remoteUser = anchorId
        calleeUid = anchorId
        ringing = true
        // The channel name joins the user's own id, the anchor id and the clock, so user 5 calling
        // 42 gets 5_42_ followed by the current milliseconds, and repeated calls between the same
        // pair get distinct names.
        channelName = "${self}_${anchorId}_${System.currentTimeMillis()}"
        getCallModel().requestChannel(channelName, object : HttpCallback<Any>() {
            override fun onSuccess(response: BaseResponse<Any>) {
                val info = response.data as CallBaseInfo?
                when {
                    // A failed reply or missing data ends with the failure toast. A short balance
                    // offers the store named by info.dialog and clears the call without a toast.
                    // Otherwise the server's uid for this user replaces caller before the screen
                    // opens.
                    !response.isSuccess || info == null -> failStart(response.errorMsg)
                    !info.enough -> {
                        offerStore(info.dialog)
                        resetCall()
                    }
                    else -> {
                        callBaseInfo = info
                        callerUid = info.uid.toString()
                        caller = callerUid
                        openCallScreen()
                    }
                }
            }

            // Network errors take the same path as a failed reply.
            override fun onError(e: Throwable) = failStart(e.message)
        }, anchorId)
    }

    private fun failStart(message: String?) {
        resetCall()
        showToast(getContext().getString(R.string.call_failed, message.orEmpty()))
    }

    /** An anchor's call to this user; false when its policy refuses it. */
    fun incomingCall(info: CallBaseInfo, source: String): Boolean {
        // The anchor's id comes from remote_id, or else from the anchor object; the user's own id
        // is the info's uid.
        val anchorId = info.remote_id ?: info.anchor?.id?.toString()
        val self = info.uid.toString()
        // The source chooses the policy, and a refusal shows that policy's message and leaves the
        // current state untouched.
        val policy: CallPolicy = if (source == STRATEGY_CALL) StrategyCallPolicy() else AnswerCallPolicy()
        if (!policy.canCall(CallInfo(anchorId, self, source), this)) {
            policy.showRejectMessage()
            return false
        }
        // From here the call rings: all fields are set before the notification and the call screen
        // open.
        callMode = 1
        caller = anchorId
        receiver = self
        outgoing = false
        strategy = source == STRATEGY_CALL
        callSource = source
        remoteUser = anchorId
        callerUid = anchorId
        calleeUid = self
        channelName = info.channel
        callBaseInfo = info
        putAnchorData(info.anchor)
        ringing = true
        CallNotificationUtils.instance.show(getContext(), anchorId)
        openCallScreen()
        return true
    }

    /** Asks the server for an anchor's strategy call and takes it in as an incoming call. */
    fun strategyCall(anchorId: String) {
        val params = RequestParams()
        // The anchor id must be numeric; toInt throws NumberFormatException otherwise.
        params.put("anchor_id", anchorId.toInt())
        getCallModel().request(getCallModel().getService().strategyCall(params.build()), object : HttpCallback<CallBaseInfo>() {
            override fun onSuccess(response: BaseResponse<CallBaseInfo>) {
                val info = response.data
                // Only a successful reply with data rings as an incoming strategy call; a failed
                // reply or missing data is dropped.
                if (response.isSuccess && info != null) incomingCall(info, STRATEGY_CALL)
            }
        })
    }

    /** The callee took the call: a strategy call starts at once, any other joins the channel with the anchor. */
    fun acceptCall(uid: String?, source: String) {
        // Accepting is ignored when no call is on (callMode is not 1), for example after the
        // caller hung up.
        if (callMode != 1) return
        // The ringing notification goes as soon as the call is taken, keyed by the caller's id as
        // in show.
        CallNotificationUtils.instance.cancel(getContext(), callerUid)
        callSource = source
        // A strategy call connects at once with remote uid 0 and joins no channel, so rtcHandler
        // never sees it and reportCallStart is not sent from this path.
        if (strategy) {
            connected = true
            ringing = false
            callViewCallback?.onConnected(0)
        } else {
            joinChannel(uid)
        }
    }

    /** Joins the channel on the RTC engine as uid; the call connects when the peer is in it too. */
    fun joinChannel(uid: String?) {
        val rtc = RtcManager.getInstance()
        rtc.init(getContext())
        // Removing the handler before adding it keeps one registration when joinChannel runs more
        // than once.
        rtc.removeHandler(rtcHandler)
        rtc.addHandler(rtcHandler)
        uid?.toIntOrNull()?.let { callViewCallback?.setupLocalView(it) }
        // A false return from the engine ends the call with an error toast; a null or non-numeric
        // uid joins as 0.
        if (!rtc.joinChannel(null, channelName ?: "", uid?.toIntOrNull() ?: 0)) {
            endWithError("joinChannel failed")
        }
    }

    /**
     * Setting connected first stops a repeated join from connecting twice, and it lets
     * onUserOffline end the call.
     */
    private fun onRemoteJoined(uid: Int) {
        connected = true
        ringing = false
        callViewCallback?.onConnected(uid)
        reportCallStart()
    }

    /** Reports the connected call; the server charges its first minute. */
    fun reportCallStart() {
        val params = RequestParams()
        params.put("channel_name", channelName)
        // remote_id is the anchor's id as a number, or null when it is not numeric.
        params.put("remote_id", remoteUser?.toIntOrNull())
        // The reply goes through chargeObserver, so a short balance at the start ends the call as
        // well.
        getCallModel().request(getCallModel().getService().reportCallStart(params.build()), chargeObserver("start"))
    }

    /** A further minute of the call, charged by the server; without the coins the call ends. */
    fun deduct(type: Int) {
        val params = RequestParams()
        params.put("channel_name", channelName)
        params.put("type", type)
        getCallModel().request(getCallModel().getService().deduct(params.build()), chargeObserver("deduct"))
    }

    /**
     * Shared by the start and deduct requests; what names the request in the hang-up reason, for
     * example "deduct,not enough". Only a successful reply that reports a short balance ends the
     * call, and only while the call is still on; the dialog is kept for the finish page.
     */
    private fun chargeObserver(what: String) = object : HttpCallback<CallCharge>() {
        override fun onSuccess(response: BaseResponse<CallCharge>) {
            val charge = response.data
            if (response.isSuccess && charge != null && !charge.enough && callMode == 1) {
                storeAfterCall = charge.dialog
                hangUp("$what,not enough", true)
            }
        }
    }

    /** Opens the store dialog the server names for a missing balance, on the screen the user is on. */
    fun offerStore(dialog: String?) {
        val screens = AppManager.instance
        // The newest activity that is not finishing hosts the dialog, and the activity list is
        // read under the AppManager lock. With no such activity, the application context is used.
        val context = synchronized(screens.lock) { screens.activities.lastOrNull { !it.isFinishing } } ?: getContext()
        // vip and coin pick their charge dialog; any other value, null included, shows the generic
        // insufficient balance dialog.
        when (dialog) {
            "vip" -> StoreServiceProvider.showVipChargeDialog(context, STORE_POSITION, null)
            "coin" -> StoreServiceProvider.showCoinChargeDialog(context, STORE_POSITION, null)
            else -> StoreServiceProvider.showInsufficientBalanceDialog(context, false, null)
        }
    }

    fun endWithError(message: String?) {
        // Ends even a call that never connected, and reports the end as incomplete.
        showToast(getContext().getString(R.string.call_failed, message.orEmpty()))
        endCall(message ?: "error", false)
    }

    fun hangUp(reason: String, complete: Boolean) {
        // Does nothing when no call is on, so a second hang-up after the end is ignored.
        if (callMode == 1) endCall(reason, complete)
    }

    /**
     * Ends the call: reported to the server, the channel left, the screen closed; a connected call leads to the
     * video finish page with its duration (and the store dialog, when the coins ran out).
     */
    fun endCall(reason: String, complete: Boolean) {
        // These values are read before resetCall clears them, because the finish page needs them
        // afterwards.
        val wasConnected = connected
        val storeDialog = storeAfterCall
        val anchorId = remoteUser
        val seconds = callSeconds
        // A call without a channel name is not reported to the server.
        if (!channelName.isNullOrEmpty()) getCallModel().endCall(channelName, reason, complete)
        RtcManager.getInstance().removeHandler(rtcHandler)
        RtcManager.getInstance().leaveChannel()
        CallNotificationUtils.instance.cancel(getContext(), callerUid)
        // The screen is told while the fields are still set; resetCall follows.
        callViewCallback?.onCallEnded()
        resetCall()
        // Only a call that connected leads to the finish page; a ringing or failed call just
        // closes. Example: a call connected for 95 seconds that ran out of coins opens the page
        // with DURATION 95 and the dialog that chargeObserver kept.
        if (wasConnected) {
            getContext().startActivity(Intent(getContext(), VideoFinishActivity::class.java)
                .putExtra(VideoFinishActivity.ANCHOR_ID, anchorId).putExtra(VideoFinishActivity.DURATION, seconds)
                .putExtra(VideoFinishActivity.STORE_DIALOG, storeDialog)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    fun resetCall() {
        // Clears every field of this class and of CallManager after disposeAll. Leaving callMode
        // at 0 switches off hangUp, acceptCall, the join check and the charge check.
        disposeAll()
        callMode = 0
        caller = null
        receiver = null
        callBaseInfo = null
        remoteUser = null
        ringing = false
        outgoing = false
        connected = false
        strategy = false
        channelName = null
        callerUid = null
        calleeUid = null
        callSource = null
        storeAfterCall = null
        callSeconds = 0
    }

    private fun openCallScreen() {
        // The application context belongs to no task, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        getContext().startActivity(Intent(getContext(), CallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        /**
         * The push source and the policy choice are compared against this value.
         */
        const val STRATEGY_CALL = "strategy_call"
        private const val STORE_POSITION = 6
        /**
         * One manager per process, created on first use.
         */
        private val INSTANCE by lazy { CommonCallManager() }

        @JvmStatic
        fun getInstance(): CommonCallManager = INSTANCE

        val instance: CommonCallManager
            @JvmName("instanceRef") get() = INSTANCE
    }
}
