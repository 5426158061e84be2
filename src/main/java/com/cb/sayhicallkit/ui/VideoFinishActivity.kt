/*
 * Shows the end-of-call summary from intent extras. ANCHOR_ID names the anchor, DURATION gives the
 * length in seconds, and STORE_DIALOG, when present, asks the call manager to offer the store. The
 * anchor's nickname loads asynchronously through UserModel. Each of the three buttons leads to a
 * companion handler that finishes this screen: close, open the chat route with the anchor's id as
 * peerId, or start a new call with the source video_finish.
 */
package com.cb.sayhicallkit.ui

import app.handlers.NavClickListener
import app.handlers.ViewClickDispatcher
import app.ui.listener.RouterClickListener
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.provider.CallingServiceProvider
import com.cb.sayhicallkit.CommonCallManager
import com.cb.sayhicallkit.R
import com.net.httpworker.entity.AnchorData
import com.net.httpworker.model.UserModel
import config.AppConfig

/**
 * After a call: the anchor and how long the call lasted; call again, chat with the anchor, or close.
 */
class VideoFinishActivity : AppCompatActivity() {
    /**
     * Read from ANCHOR_ID in onCreate; the companion handlers use it for chat and for a new call.
     */
    var anchorId: String? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_finish)
        anchorId = intent.getStringExtra(ANCHOR_ID)
        // A missing DURATION counts as 0 seconds; the value is turned into milliseconds before
        // formatting.
        val seconds = intent.getLongExtra(DURATION, 0)
        findViewById<TextView>(R.id.tvDuration).text =
            getString(R.string.video_finish_duration, AppConfig.formatDuration(seconds * 1000))
        findViewById<View>(R.id.ivClose).setOnClickListener(ViewClickDispatcher(this, 1))
        findViewById<View>(R.id.tvChat).setOnClickListener(NavClickListener(this, 1))
        findViewById<View>(R.id.tvContinue).setOnClickListener(RouterClickListener(this, 2))
        // the coins ran out during the call: the store dialog the server named
        if (savedInstanceState == null) intent.getStringExtra(STORE_DIALOG)?.let { CommonCallManager.instance.offerStore(it) }
        // An absent or non-numeric anchor id skips the lookup and leaves the name blank.
        anchorId?.toIntOrNull()?.let { id ->
            UserModel(lifecycle).loadAnchor(id, object : UserModel.ResultCallback<AnchorData> {
                override fun onResult(data: AnchorData?) {
                    // A null result sets null text, which TextView shows as empty.
                    findViewById<TextView>(R.id.tvAnchorName).text = data?.nickname
                }
            })
        }
    }

    companion object {
        const val ANCHOR_ID = "anchorId"
        const val DURATION = "duration"
        const val STORE_DIALOG = "storeDialog"

        /** Close. */
        @JvmStatic
        fun onViewClicked(activity: VideoFinishActivity, view: View) {
            activity.finish()
        }

        /** Chat with the anchor. */
        @JvmStatic
        fun onActionClicked(activity: VideoFinishActivity, view: View) {
            // The chat opens before this screen finishes; a null anchorId is passed on as is.
            ARouter.getInstance().build("/im/chat/activity").withString("peerId", activity.anchorId).navigation(activity)
            activity.finish()
        }

        /** Call the anchor again. */
        @JvmStatic
        fun onContinueClick(activity: VideoFinishActivity, view: View) {
            CallingServiceProvider.call("video_finish", activity.anchorId)
            activity.finish()
        }
    }
}
