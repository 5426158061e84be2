/*
 * Custom view for the daily box, moving through the states recorded in the shared boxState.
 * bindData inflates the layout once, then on every call cancels any running timer, sets the
 * turntable text, and either starts a one-second countdown or shows the box open. Once the box is
 * open, the action button requests the reward. The reply shows the prize named by index in the
 * turntable list along with the anchors on offer. A second tap goes to one handler when an anchor
 * is picked and to another otherwise. listener hears when the box opens, when it is received, and
 * when receiving fails.
 */
package com.cb.sayhisignui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.handlers.DialogClickListener
import app.ui.clicks.ClickDispatcher
import app.ui.listener.TrackingClickListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.HttpCallback
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.DayBoxReward
import com.net.httpworker.model.CommonModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The day (treasure) box: counts down to its opening, can then be received, and shows the turntable text won
 * with the anchors offered for a box call. Its host learns of it through [listener].
 */
class DayBoxDialog @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    FrameLayout(checkNotNull(context), attrs) {

    /**
     * Callbacks to the view's host. onConfirm and onDismiss have empty defaults, so a host must
     * implement only the first three.
     */
    interface DayBoxListener {
        fun onClose()

        /** The box opened or was received: the host reloads its config. */
        fun onRefresh()

        /** Receiving failed: the host reloads its config to learn the box's real time. */
        fun onRefreshRetry()

        fun onConfirm() {}

        fun onDismiss() {}
    }

    companion object {
        /** State of the box shown last: 0 counting down, 1 open, 2 received. */
        @JvmStatic
        var boxState = 0
    }

    var listener: DayBoxListener? = null
    /**
     * Holds the running countdown, which is disposed on every rebind and when the count reaches
     * zero.
     */
    var disposable: Disposable? = null
    private var turntable: List<String> = emptyList()
    private var leftSeconds = 0L
    private var stateTv: TextView? = null
    private var actionBtn: TextView? = null
    private var anchorAdapter: DayBoxAnchorAdapter? = null

    fun setBoxListener(listener: DayBoxListener) {
        this.listener = listener
    }

    fun initBox(openBox: Boolean, leftSeconds: Long?, totalSeconds: Long?, turntableConfig: ArrayList<String>?) {
        bindData(openBox, leftSeconds, totalSeconds, turntableConfig)
    }

    fun bindData(enable: Boolean, leftSeconds: Long?, totalSeconds: Long?, turntableConfig: List<String>?) {
        // Inflating only when the view has no children lets bindData run again, for example after
        // each reload, without stacking layouts.
        if (childCount == 0) {
            val root = LayoutInflater.from(context).inflate(R.layout.view_day_box, this, true)
            stateTv = root.findViewById(R.id.day_box_state_tv)
            actionBtn = root.findViewById(R.id.day_box_btn)
            anchorAdapter = DayBoxAnchorAdapter(context)
            root.findViewById<RecyclerView>(R.id.day_box_anchors).apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = anchorAdapter
            }
            root.findViewById<View>(R.id.day_box_close).setOnClickListener(TrackingClickListener(this, 9))
            actionBtn?.setOnClickListener { onAction(it) }
        }
        // Disposing first stops an older countdown from ticking alongside the new one.
        disposable?.dispose()
        turntable = turntableConfig ?: emptyList()
        findViewById<TextView>(R.id.day_box_turntable_tv).text = turntable.joinToString("  ·  ")
        this.leftSeconds = leftSeconds ?: 0
        // Counts down only when the box is not enabled and time remains. For example, enable false
        // with 90 s starts at 00:01:30, while enable true, a null time or 0 s opens the box at
        // once.
        if (!enable && this.leftSeconds > 0) countDown() else showOpen()
    }

    private fun countDown() {
        boxState = 0
        actionBtn?.isEnabled = false
        showLeftTime()
        disposable = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe {
            // Ticks run on the main thread. Starting from 2, the first tick shows 00:00:01; the
            // second reaches 0, stops the timer, opens the box and asks the host to reload.
            leftSeconds--
            if (leftSeconds > 0) {
                showLeftTime()
            } else {
                disposable?.dispose()
                showOpen()
                listener?.onRefresh()
            }
        }
    }

    private fun showLeftTime() {
        val s = leftSeconds
        // Splits the seconds into hours, minutes and seconds, so 3725 gives 01:02:05. Hours are
        // not wrapped at 24, and Locale.US keeps the digits Western.
        stateTv?.text = String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
    }

    private fun showOpen() {
        boxState = 1
        stateTv?.setText(R.string.day_box_open)
        actionBtn?.setText(R.string.day_box_receive)
        actionBtn?.isEnabled = true
    }

    /** Opens the box; once its reward shows, calls the anchor picked from it, or just closes it. */
    private fun onAction(view: View) {
        // Once the reward shows, the button no longer sends requests.
        if (boxState == 2) {
            val adapter = anchorAdapter
            if (adapter?.selectAnchor != null) ClickDispatcher(adapter, 7).onClick(view) else DialogClickListener(this, 8).onClick(view)
            return
        }
        // The button stays disabled while the request runs, so a double tap cannot send it twice.
        actionBtn?.isEnabled = false
        CommonModel().receiveDayBox(object : HttpCallback<DayBoxReward>() {
            override fun onSuccess(response: BaseResponse<DayBoxReward>?) {
                val reward = response?.data
                // A failed reply or missing data takes the error path, which re-enables the button
                // and asks the host to reload.
                if (response?.isSuccess == true && reward != null) showReward(reward) else onError(Throwable())
            }

            override fun onError(e: Throwable) {
                actionBtn?.isEnabled = true
                listener?.onRefreshRetry()
            }
        })
    }

    private fun showReward(reward: DayBoxReward) {
        boxState = 2
        // reward.index picks the won entry from the turntable list. An index outside the list
        // shows an empty name.
        stateTv?.text = resources.getString(R.string.day_box_won, turntable.getOrNull(reward.index) ?: "")
        actionBtn?.setText(R.string.confirm)
        actionBtn?.isEnabled = true
        anchorAdapter?.clear()
        anchorAdapter?.addAll(reward.anchors ?: emptyList())
        listener?.onRefresh()
    }
}
