/*
 * The peer id from the intent goes into the presenter, which loads the history into the adapter
 * and pushes each new message through onMessage; sent text and picked media come back from the
 * presenter as messages the activity adds itself. A ticker posted on the list runs every TICK_MS
 * from initData until onDestroy, asking the user service for the peer and refreshing the title and
 * avatar. Taps on back, send, more and intimacy all reach onChatViewClick, which switches on the
 * view id. The peer must be set in initView before initData loads the history.
 */
package com.cb.sayhiimkit.ui

import app.handlers.ResultConsumer
import app.handlers.DialogClickListener
import app.ui.listener.TrackingClickListener
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdvertAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.advert.AdvertFactory
import com.cb.base.BaseActivity
import com.cb.im.presenter.ChattingPresenter
import com.cb.report.AnalyticsTracker
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.ConversationService
import com.cb.rtm.im.service.UserService
import com.cb.sayhiimkit.R
import com.cb.sayhiimkit.adapter.ChattingAdapter
import com.cb.sayhiimkit.dialog.IntimacyExplainDialog
import com.cb.sayhiimkit.dialog.MessageMoreFuncDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import ui.BaseView
import usercallback.UserCallback
import usermodel.UserEntity

/**
 * The chat with one peer (route extra "peerId"): the stored messages and those that arrive, the input with send and
 * the "more" panel, and the intimacy explanation. Leaving it shows the chat's interstitial when one is ready and
 * clears the chat's unread count.
 */
@Route(path = "/im/chat/activity")
class ChattingActivity : BaseActivity<ChattingPresenter, BaseView>() {
    /**
     * Readable from outside but set only here; the companion's handlers reach it through the
     * activity.
     */
    lateinit var adapter: ChattingAdapter
        private set
    private lateinit var list: RecyclerView
    private lateinit var input: EditText
    /**
     * Counts ticker runs: each run passes the current count and then increments it, so the runs
     * pass 0, 1, 2 and so on.
     */
    private var ticks = 0L
    private val ticker = object : Runnable {
        override fun run() {
            ResultConsumer(this@ChattingActivity, 2).accept(ticks++)
            // Re-posting itself on the list makes the loop; without removeCallbacks in onDestroy
            // it would keep running after the activity is gone.
            list.postDelayed(this, TICK_MS)
        }
    }

    override fun createPresenter(): ChattingPresenter? = initPresenter(ChattingPresenter::class.java)

    override fun getLayoutResId(): Int = R.layout.activity_chatting

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra leaves the peer null; the screen still builds.
        presenter?.peer = intent.getStringExtra("peerId")
        adapter = ChattingAdapter(null)
        list = findViewById(R.id.rv_chat)
        // stackFromEnd keeps a short chat at the bottom, next to the input.
        list.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        list.adapter = adapter
        input = findViewById(R.id.et_input)
        for (id in intArrayOf(R.id.iv_back, R.id.tv_send, R.id.iv_more, R.id.iv_intimacy)) {
            findViewById<View>(id).setOnClickListener(DialogClickListener(this, 6))
        }
        input.setOnClickListener(TrackingClickListener(this, 5))
        // Every pushed message scrolls to the end, even if the user had scrolled up to read older
        // ones.
        presenter?.onMessage = { adapter.addOrUpdate(it); scrollToEnd() }
    }

    override fun initData() {
        presenter?.loadHistory { adapter.setMessages(it); scrollToEnd() }
        // The first run is posted at once, so the title is filled right away rather than after
        // TICK_MS.
        list.post(ticker)
    }

    /** The messages seen here are read: leaving the chat clears its unread count, as a tap on its row does. */
    override fun onPause() {
        super.onPause()
        // Runs on every pause, including when the picture selector covers the chat, not only when
        // leaving it.
        IMCore.getService(ConversationService::class.java).clearUnread(presenter?.peer)
    }

    override fun onDestroy() {
        // Stops the ticker before teardown so it never runs against a destroyed activity.
        list.removeCallbacks(ticker)
        super.onDestroy()
    }

    override fun onBackPressed() {
        val advert = AdvertFactory.getAdvert()
        val placementId = advert.getPlacementId(AdvertAdapter.TYPE_INTERSTITIAL)
        // When the interstitial shows, super.onBackPressed is not called, so back does not finish
        // the activity here.
        if (advert.isReady(placementId)) {
            advert.show(placementId, this, AdEventTracker(0, this, "im_msg_page_back"))
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful pick from the picture selector counts; of several picked items only
        // the first is sent.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            // When sendMedia gives null, nothing is added and the list does not scroll.
            PictureSelector.obtainMultipleResult(data).firstOrNull()?.let { presenter?.sendMedia(it) }?.let {
                adapter.addOrUpdate(it)
                scrollToEnd()
            }
        }
    }

    private fun scrollToEnd() {
        // Guards the empty list, where itemCount - 1 would be -1.
        if (adapter.itemCount > 0) list.scrollToPosition(adapter.itemCount - 1)
    }

    fun trackIntimacyClickEvent(type: String) {
        // anchor_id is the peer, null when the intent gave none.
        AnalyticsTracker.track("intimacy_click", mapOf("type" to type, "anchor_id" to presenter?.peer))
    }

    fun loadGiftList() {
        presenter?.loadGiftList(this)
    }

    /** The peer's name (and avatar for the messages) from the user service. */
    private fun showPeer(user: UserEntity?) {
        // Drops user info that arrives after the activity began to finish.
        if (user == null || isFinishing) return
        findViewById<TextView>(R.id.tv_title).text = user.nickname
        // A full refresh happens only when the avatar changed, so ticks with the same avatar leave
        // the list alone.
        if (adapter.peerAvatar != user.avatar) {
            adapter.peerAvatar = user.avatar
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        /** How often the peer's name and avatar are read again. */
        private const val TICK_MS = 60_000L

        @JvmStatic
        fun start(context: Context, peerId: String?) {
            ARouter.getInstance().build("/im/chat/activity").withString("peerId", peerId).navigation(context)
        }

        @JvmStatic
        fun onChatViewClick(activity: ChattingActivity, view: View) {
            when (view.id) {
                R.id.iv_back -> activity.onBackPressed()
                // When sendText gives null, the typed text stays in the input and nothing is
                // added.
                R.id.tv_send -> activity.presenter?.sendText(activity.input.text.toString())?.let {
                    activity.input.setText("")
                    activity.adapter.addOrUpdate(it)
                    activity.scrollToEnd()
                }
                R.id.iv_more -> MessageMoreFuncDialog().showDialog(activity, null)
                R.id.iv_intimacy -> {
                    val dialog = IntimacyExplainDialog()
                    dialog.callback = IntimacyExplainCallback(dialog, activity)
                    dialog.showDialog(activity, null)
                }
            }
        }

        /** A tap on the input: the newest messages come into view above the keyboard. */
        @JvmStatic
        fun onInputClick(activity: ChattingActivity, view: View) = activity.scrollToEnd()

        @JvmStatic
        fun onTick(activity: ChattingActivity, tick: Long) {
            // The tick number is not read; each run asks again for the current peer, which may be
            // null.
            IMCore.getService(UserService::class.java).getUserInfo(activity.presenter?.peer, object : UserCallback {
                override fun onCompleted(user: UserEntity?) = activity.showPeer(user)
            })
        }
    }
}
