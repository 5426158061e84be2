/*
 * Runs one call's screen from ring to end. onCreate binds the layout and leaves unless the
 * manager's callMode is 1. It then registers itself as the manager's view callback and as an IM
 * message callback, and wires every control. The manager then drives it through setupLocalView,
 * aboutCallBtn, onConnected and onCallEnded. onConnected either plays the recorded video or
 * attaches the remote RTC view, then starts a one-second clock that advances the manager's
 * callSeconds and charges each full minute. CallingHolder owns the views' small jobs and a 5 s
 * timer that hides the controls. onMessages filters the IM stream to this peer and shows each
 * message id once.
 */
package com.cb.sayhicallkit.ui

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import app.callback.MessageCallback
import app.handlers.CallInputClickListener
import app.handlers.CameraToggleClickListener
import app.handlers.DialogClickListener
import app.handlers.GiftClickListener
import app.handlers.HangUpClickListener
import app.handlers.LikeClickListener
import app.handlers.NavClickListener
import app.handlers.ProgramClickListener
import app.handlers.ResultConsumer
import app.pay.web.TaskDispatcher
import app.ui.listener.ActionClickListener
import app.ui.listener.RouterClickListener
import com.cb.rtm.im.service.impl.ServiceTaskRunnable
import com.cb.rtc.RtcManager
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.MessageService
import com.cb.sayhicallkit.CommonCallManager
import com.cb.sayhicallkit.R
import com.cb.sayhicallkit.databinding.LayoutCallingBinding
import com.net.httpworker.entity.AnchorData
import com.net.httpworker.entity.GiftsBean
import com.net.httpworker.entity.ProgramBean
import com.net.httpworker.model.UserModel
import config.AppConfig
import im.IMMessage
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * The call screen: rings (the caller's "calling", the callee's accept button), shows the local and the anchor's
 * video from the RTC engine once connected, or the anchor's recorded video for a strategy call, counts the call's
 * time and has the server charge each further minute, and closes when the call ends.
 */
class CallActivity : AppCompatActivity(), CommonCallManager.CallViewCallback, MessageCallback {
    /** The holder's hang-up listener type. */
    interface CallHolderListener

    /**
     * Set only after the callMode check passes, so onDestroy uses it as the sign that the message
     * callback was registered.
     */
    var presenter: CallPresenter? = null
    /**
     * Mirrors the last aboutCallBtn value, that is, whether accept and hang-up are enabled.
     */
    var isEnable = true
    var programList: MutableList<ProgramBean>? = null
    /**
     * Passed to manager.deduct at every full minute of the call.
     */
    var deductionType = 0
    /**
     * Writable only through setPaySource.
     */
    var paySource: String? = null
        private set
    lateinit var holder: CallingHolder
    /**
     * The one-second call clock; null while nothing is timed.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Message ids already shown or deliberately hidden. Set.add returning false is what rejects a
     * repeat.
     */
    private val shownMessages = mutableSetOf<String>()
    private val manager = CommonCallManager.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LayoutCallingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The holder is built before the callMode check because onDestroy still runs after the
        // early finish and reads the lateinit holder. Assigning it later would make onDestroy
        // throw.
        holder = CallingHolder(this, binding)
        if (manager.callMode != 1) {
            finish()
            return
        }
        presenter = CallPresenter(this)
        manager.callViewCallback = this
        IMCore.getService(MessageService::class.java).addMessageCallback(this)
        binding.ivHangUp.setOnClickListener(HangUpClickListener(this, holder, 0))
        binding.ivAccept.setOnClickListener(DialogClickListener(this, 0))
        binding.tvSend.setOnClickListener(CallInputClickListener(holder, this, 0))
        binding.etMessageInput.setOnClickListener(CallInputClickListener(holder, this, 1))
        // activated: the mic is on
        binding.flMike.isActivated = true
        binding.flMike.setOnClickListener(ActionClickListener(holder, 1))
        binding.ivCamera.setOnClickListener(CameraToggleClickListener(holder, this, 0))
        binding.flLike.setOnClickListener(LikeClickListener(holder, this, 0))
        binding.ivGift.setOnClickListener(GiftClickListener(holder, this, 0))
        binding.cslProgramLayout.setOnClickListener(ProgramClickListener(this, holder, 0))
        binding.ivReport.setOnClickListener(NavClickListener(holder, 0))
        binding.remoteViewLayout.setOnClickListener(RouterClickListener(holder, 1))
        // Rings according to role before anything is connected.
        holder.showRinging(manager.isCaller())
        // the call is taken only with the camera and the mic (DialogClickListener 0)
        manager.requiredPermissions.value?.takeIf { manager.lacksPermissions(it) }?.let { ActivityCompat.requestPermissions(this, it, 1) }
        showAnchor()
        // Only the caller joins the RTC channel here, under its own uid; the callee does nothing
        // more in onCreate.
        if (manager.isCaller()) manager.joinChannel(manager.getCallerUid())
    }

    private fun showAnchor() {
        // Without an anchor id, no name is shown.
        val anchorId = manager.getAnchorId() ?: return
        // Cached AnchorData avoids a request. Otherwise the anchor is loaded with its id parsed as
        // Int, which throws for a non-numeric id, and a null result leaves the name unset.
        val known = manager.getAnchorData(anchorId)
        if (known != null) {
            holder.showAnchor(known)
        } else {
            UserModel(lifecycle).loadAnchor(anchorId.toInt(), object : UserModel.ResultCallback<AnchorData> {
                override fun onResult(data: AnchorData?) {
                    if (data != null) holder.showAnchor(data)
                }
            })
        }
    }

    fun setPaySource(source: String) {
        paySource = source
    }

    override fun setupLocalView(uid: Int) {
        val rtc = RtcManager.getInstance()
        val view = rtc.createTextureView(this)
        holder.binding?.localViewLayout?.apply {
            // Clearing first means a repeated call swaps the preview instead of stacking a second
            // texture view.
            removeAllViews()
            addView(view)
        }
        rtc.setupLocalVideo(uid, view)
    }

    /**
     * The manager locks or unlocks accept and hang-up together; onConnected always unlocks them.
     */
    override fun aboutCallBtn(enable: Boolean) {
        isEnable = enable
        holder.binding?.ivAccept?.isEnabled = enable
        holder.binding?.ivHangUp?.isEnabled = enable
    }

    override fun onConnected(remoteUid: Int) {
        aboutCallBtn(true)
        holder.showConnected()
        // A strategy call plays the anchor's recorded video; only a normal call gets a texture
        // view bound to remoteUid.
        if (manager.isStrategyCall()) {
            startStrategyCall()
        } else {
            val rtc = RtcManager.getInstance()
            val view = rtc.createTextureView(this)
            holder.binding?.remoteViewLayout?.addView(view)
            rtc.setupRemoteVideo(remoteUid, view)
        }
        // The clock starts in both branches, so a strategy call is timed and charged like a normal
        // one.
        startTimer()
    }

    /**
     * A strategy call: the anchor's recorded video plays, the call's start is reported, and the anchor's scripted
     * messages come after their delays.
     */
    private fun startStrategyCall() {
        val player = holder.binding?.videoPlayer
        // The anchor data is looked up by getRemoteId. A missing entry or config leaves the player
        // visible with a null url, which setUp does not load.
        val data = manager.getAnchorData(manager.getRemoteId())
        val config = data?.call_config
        player?.visibility = View.VISIBLE
        player?.setUp(config?.video_url)
        TaskDispatcher(holder, this, 4).run()
    }

    private fun startTimer() {
        // Cancelling first keeps a repeated onConnected from running two intervals, which would
        // count each second twice and double the charges.
        cancelTimer()
        // The connected controls hide after 5 s unless touched.
        holder.timer().start()
        // Ticks are moved to the main thread, where the manager's counter and the holder's views
        // are touched.
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            manager.callSeconds++
            ServiceTaskRunnable(this, manager.callSeconds.toInt(), 1).run()
            // callSeconds is a Long. At 30 only the tenth-second handler runs. At 60 both checks
            // pass, so that handler and the minute deduction run on the same tick, and the first
            // charge comes at 60, not at 0.
            if (manager.callSeconds % 10 == 0L) ResultConsumer(holder, 0).accept(manager.callSeconds)
            if (manager.callSeconds % 60 == 0L) manager.deduct(deductionType)
        }
    }

    /**
     * Disposing a null or already disposed clock does nothing, so this may be called repeatedly.
     */
    fun cancelTimer() {
        timerDisposable?.dispose()
        timerDisposable = null
    }

    override fun onCallEnded() {
        // The clock stops before finishing, so no tick charges after the call has ended.
        cancelTimer()
        finish()
    }

    /** A message sent to the peer that this screen does not list (a camera note). */
    fun hideMessage(msgId: String) {
        // Recording the id in advance makes onMessages treat the message as already shown, so it
        // never reaches the list.
        shownMessages.add(msgId)
    }

    override fun onMessages(messages: List<IMMessage>) {
        // Without a peer uid nothing is shown. The && short-circuits, so only this peer's messages
        // are recorded. For example, id m1 delivered twice shows on the first pass, where add
        // returns true, and is dropped on the second.
        val peer = manager.getPeerUid() ?: return
        // a sent message is told of again when its send status comes; it shows once
        messages.filter { (it.fromId == peer || it.toId == peer) && shownMessages.add(it.msgId) }.forEach { holder.appendMessage(it.summary()) }
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelTimer()
        // Cancels any pending hide post on callButtons.
        holder.timer().stop()
        // Cleared only while it is still this activity, so a newer call screen that has already
        // replaced the callback keeps it.
        if (manager.callViewCallback === this) manager.callViewCallback = null
        if (presenter != null) IMCore.getService(MessageService::class.java).removeMessageCallback(this)
    }

    /**
     * Not calling super is what keeps Back from finishing the activity. The override is deprecated
     * on recent APIs, hence the suppression.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // A call ends with its hang-up button only.
    }

    /** The call screen's views and their small jobs. */
    class CallingHolder(val activity: CallActivity, var binding: LayoutCallingBinding?) : CallHolderListener {
        /**
         * One hide timer per holder, reused by every start and stop.
         */
        private val hideTimer = HideTimer()
        /**
         * Created on the first likeAnimator call and reused afterwards.
         */
        private var animator: ValueAnimator? = null

        fun timer(): HideTimer = hideTimer

        fun hideInput() {
            // Clears focus and hides the keyboard through the input's window token; nothing
            // happens once the binding is gone.
            val input = binding?.etMessageInput ?: return
            input.clearFocus()
            (activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(input.windowToken, 0)
        }

        fun prepareHangUp() {
            // The keyboard closes and the hide countdown is cancelled before hanging up.
            hideInput()
            hideTimer.stop()
        }

        /** A tap on the video: the controls show (or hide) and hide again after a while. */
        fun updateCallingView() {
            val buttons = binding?.callButtons ?: return
            // Toggles visibility. Showing restarts the 5 s hide countdown, and hiding cancels it.
            buttons.visibility = if (buttons.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            if (buttons.visibility == View.VISIBLE) hideTimer.start() else hideTimer.stop()
        }

        /**
         * The animator only maps its 0-to-1 value onto the like layout's alpha; its duration,
         * start and reversal are left to the caller.
         */
        fun likeAnimator(): ValueAnimator = animator ?: ValueAnimator.ofFloat(0f, 1f).also { created ->
            created.addUpdateListener { binding?.sendLikeLayout?.alpha = it.animatedValue as Float }
            animator = created
        }

        fun onViewAnimatedOut(view: View?) {
            view?.visibility = View.GONE
        }

        fun showRinging(caller: Boolean) {
            // The caller sees calling and no accept button; the callee sees receive_call and
            // accept. Both keep controls and input hidden until showConnected.
            binding?.tvCallState?.setText(if (caller) R.string.calling else R.string.receive_call)
            binding?.ivAccept?.visibility = if (caller) View.GONE else View.VISIBLE
            binding?.callButtons?.visibility = View.GONE
            binding?.inputLayout?.visibility = View.GONE
        }

        fun showConnected() {
            binding?.tvCallState?.setText(R.string.call_connected)
            binding?.ivAccept?.visibility = View.GONE
            binding?.callButtons?.visibility = View.VISIBLE
            binding?.inputLayout?.visibility = View.VISIBLE
        }

        fun showAnchor(anchor: AnchorData) {
            binding?.tvName?.text = anchor.nickname
        }

        fun updateTime(seconds: Long) {
            // Seconds become milliseconds for formatDuration, so 75 becomes 75000.
            binding?.tvTime?.text = AppConfig.formatDuration(seconds * 1000)
        }

        fun appendMessage(text: String) {
            val messages = binding?.tvMessages ?: return
            // Lines are joined with newlines, and the first text goes in as is. So "a" then "b"
            // gives "a\nb", with no leading break.
            messages.text = if (messages.text.isEmpty()) text else "${messages.text}\n$text"
        }

        /** Hides the controls 5 s after they show, unless stopped (typing a message stops it). */
        inner class HideTimer : Runnable {
            /**
             * True from start until the post runs or stop is called.
             */
            var isRunning = false
                private set

            fun start() {
                // Calling stop first leaves only one delayed run pending on callButtons.
                stop()
                isRunning = true
                // The runnable is posted on callButtons itself, so removeCallbacks on that same
                // view cancels it.
                binding?.callButtons?.postDelayed(this, 5000)
            }

            fun stop() {
                isRunning = false
                binding?.callButtons?.removeCallbacks(this)
            }

            override fun run() {
                isRunning = false
                // Only hides; showing again is updateCallingView's job.
                binding?.callButtons?.visibility = View.GONE
            }
        }
    }

    companion object {
        @JvmStatic
        fun onViewClicked(activity: CallActivity, view: View) {
            // Toggles the controls whatever view was tapped.
            activity.holder.updateCallingView()
        }

        @JvmStatic
        fun onGiftSent(activity: CallActivity, index: Int, gift: GiftsBean) {
            // The gift_sent string is filled with the gift's name and the index.
            activity.holder.binding?.tvGiftTip?.text = activity.getString(R.string.gift_sent, gift.name, index)
        }

        @JvmStatic
        fun handlePostedValue(activity: CallActivity, value: Int) {
            // The value is taken as seconds.
            activity.holder.updateTime(value.toLong())
        }
    }
}
