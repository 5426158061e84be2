/*
 * Binds a header row for the conversation list that holds a likes entry and an official-account
 * entry. The official entry uses the app's own launcher icon as its image. It also shows the last
 * message, time and unread badge of the conversation stored by updateOfficial; until that is
 * called, those views keep their layout values. Both entries get click handlers built from this
 * adapter with the ids 5 and 7. The companion exposes static methods that, given an adapter and a
 * view, open LikeActivity or a chat with the official id.
 */
package com.cb.sayhiimkit.adapter

import app.handlers.ViewClickDispatcher
import app.ui.listener.RouterClickListener
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.AppUtil
import com.alibaba.android.vlayout.LayoutHelper
import com.cb.sayhiimkit.R
import com.cb.sayhiimkit.ui.ChattingActivity
import com.cb.sayhiimkit.ui.LikeActivity
import com.library.common.base.BaseVLayoutAdapter
import com.library.common.holder.SuperViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import layouthelper.RefreshConfig
import model.Conversation
import config.AppConfig

class ConversationHeaderAdapter(
    context: Context,
    val official: String?
) : BaseVLayoutAdapter<Conversation>(context) {
    private var officialConversation: Conversation? = null

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_conversation_header
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return RefreshConfig()
    }

    override fun onBindItemView(holder: SuperViewHolder?, position: Int) {
        val likeLayout = holder?.getView(R.id.like_layout) as ConstraintLayout?
        val officialLayout = holder?.getView(R.id.office_layout) as ConstraintLayout?
        val tvMessage = holder?.getView(R.id.tv_message) as TextView?
        val tvNewCount = holder?.getView(R.id.tv_new_count) as TextView?
        val tvTime = holder?.getView(R.id.tv_time) as TextView?
        val ivOffice = holder?.getView(R.id.office_img) as RoundedImageView?

        ivOffice?.let {
            // If the package lookup throws, appIcon stays null and the image view is cleared.
            var appIcon: Drawable? = null
            try {
                val packageManager: PackageManager = mContext.packageManager
                var applicationInfo: ApplicationInfo =
                    packageManager.getApplicationInfo(AppUtil.getPackageName(), 0)
                appIcon = applicationInfo.loadIcon(packageManager)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            it.setImageDrawable(appIcon)
        }

        likeLayout?.setOnClickListener(ViewClickDispatcher(this, 5))
        officialLayout?.setOnClickListener(RouterClickListener(this, 7))

        officialConversation?.let {
            tvMessage?.text = it.lastMessage
            tvTime?.text = AppConfig.formatTime(it.time)
            tvNewCount?.visibility = if (it.unreadCount > 0) View.VISIBLE else View.INVISIBLE
            val unreadCount = it.unreadCount
            // Here only counts above 99 collapse: 100 shows "99+" while 99 shows "99".
            tvNewCount?.text = if (unreadCount > 99) {
                "99+"
            } else {
                unreadCount.toString()
            }
        }
    }

    /**
     * Stores the conversation and rebinds every row so the header shows its latest values.
     */
    fun updateOfficial(official: Conversation) {
        officialConversation = official
        notifyItemRangeChanged(0, itemCount)
    }

    companion object {
        @JvmStatic
        fun openLikeActivity(adapter: ConversationHeaderAdapter, view: View) {
            val intent = Intent(view.context, LikeActivity::class.java)
            view.context.startActivity(intent)
        }

        @JvmStatic
        fun openOfficialChat(adapter: ConversationHeaderAdapter, view: View) = ChattingActivity.start(view.context, adapter.official)
    }
}
