package com.cb.sayhiimkit.ui

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The chat with one peer (route extra "peerId"); its screen comes with the chat issue.
 */
@Route(path = "/im/chat/activity")
class ChattingActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, peerId: String?) {
            ARouter.getInstance().build("/im/chat/activity").withString("peerId", peerId).navigation(context)
        }
    }
}
