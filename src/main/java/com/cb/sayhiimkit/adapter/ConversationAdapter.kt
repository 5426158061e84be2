/*
 * Lists chat conversations in a vlayout linear section. Each row shows the last message, the
 * formatted time and an unread badge, then fills in the avatar, name, country, online status and
 * intimacy asynchronously from UserService. Callers change the list through addConversation,
 * addConversationList and the remove methods, which all take the same lock and notify the adapter
 * themselves. Tapping a row reports the conversation to the listener set with
 * setItemClickListener. A long press on any row other than the official account's opens a shared
 * one-option dialog that deletes the conversation through ConversationService.
 */
package com.cb.sayhiimkit.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import usercallback.UserCallback
import com.alibaba.android.vlayout.LayoutHelper
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.ConversationService
import com.cb.rtm.im.service.UserService
import com.cb.sayhiimkit.R
import com.library.common.base.BaseVLayoutAdapter
import com.library.common.base.BottomOptionDialog
import com.library.common.holder.SuperViewHolder
import imageloader.ImageLoader
import layouthelper.LinearLayoutHelper
import model.Conversation
import usermodel.UserEntity
import toast.ToastHelper
import config.AppConfig

class ConversationAdapter(context: Context, val official: String?) :
    BaseVLayoutAdapter<Conversation>(context) {

    /**
     * Receives row taps; it stays null until setItemClickListener is called, and until then taps
     * are ignored.
     */
    private var listener: OnItemClickListener? = null
    /**
     * Monitor for the list reads and writes below; the methods nest (removeConversation calls
     * isContains and removeFromData, addConversation calls getIndex) and rely on JVM monitors
     * being reentrant.
     */
    private val lock = Any()

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_conversation_list
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val tvNewCount = holder.getView(R.id.tv_new_count) as TextView
        val tvTime = holder.getView(R.id.tv_time) as TextView
        val tvMessage = holder.getView(R.id.tv_message) as TextView

        val conversation = mList[position] ?: return
        tvMessage.text = conversation.lastMessage
        tvTime.text = AppConfig.formatTime(conversation.time)
        val unreadCount = conversation.unreadCount
        if (unreadCount > 0) {
            tvNewCount.visibility = View.VISIBLE
            // A count of 99 or more shows "99+", so 99 itself reads "99+" and 98 reads "98";
            // INVISIBLE in the else branch keeps the badge's space in the layout.
            tvNewCount.text = if (unreadCount >= 99) "99+" else "${unreadCount}"
        } else {
            tvNewCount.visibility = View.INVISIBLE
        }
        // Avatar, name and status are set in the callback, not in this method, and only while the
        // row still shows this conversation's user.
        holder.itemView.tag = conversation.userId
        IMCore.getService(UserService::class.java).getUserInfo(conversation.userId,
            object : UserCallback {
                override fun onCompleted(user: UserEntity?) {
                    if (holder.itemView.tag == conversation.userId) setUserData(user, holder)
                }
            })
        // The listener returns true even for the official conversation, so that press is consumed
        // without opening a dialog.
        holder.itemView.setOnLongClickListener {
            if (official != conversation.userId) showLongPressDialog(
                conversation
            )
            true
        }

    }

    override fun onItemClick(position: Int) {
        // Ignores positions past the end, for example a tap that arrives after rows were removed.
        if (position >= itemCount) return
        val conversation = mList[position] ?: return
        listener?.onConversationClick(conversation)
    }

    /**
     * Linear scan by conversation id that returns the first match or -1; addConversation uses the
     * result to choose between updating and inserting.
     */
    private fun getIndex(conversation: Conversation): Int {
        synchronized(lock) {
            for (i in 0 until list.size) {
                val item = list[i]!!
                if (item.id == conversation.id) {
                    return i
                }
            }
            return -1
        }
    }

    private fun isContains(conversation: Conversation): Boolean {
        var flag: Boolean
        synchronized(lock) {
            flag = false
            var item: Conversation
            val iterator: Iterator<Conversation> = mList.iterator()
            while (iterator.hasNext()) {
                item = iterator.next()
                if (item.id == conversation.id) {
                    flag = true
                    break
                }

            }

        }
        return flag
    }

    private fun removeFromData(conversation: Conversation) {
        synchronized(lock) {
            // Walks backwards so that removing an element does not shift the ones not yet visited;
            // every row with a matching id is removed, duplicates included.
            for (i in mList.size - 1 downTo 0) {
                val item = mList[i]
                if (item.id == conversation.id) {
                    mList.remove(item)
                }
            }

        }
    }

    /**
     * Acts only on ids already present; if none match it returns without notifying, otherwise it
     * removes them and redraws the whole list once.
     */
    fun removeConversation(list: List<Conversation>?) {
        if (list.isNullOrEmpty()) return
        synchronized(lock) {
            val filtered = list.filter { isContains(it) }.toList()
            if (filtered.isEmpty()) return
            for (item in filtered) {
                removeFromData(item)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Removes only the first row whose userId matches; the loop stops right after, so the count
     * read before removal is never used on the shorter list.
     */
    fun removeConversationByUserId(userId: String) {
        synchronized(lock) {
            val count = itemCount
            var i = 0
            while (i < count) {
                val item = mList[i]!!
                if (item.userId == userId) {
                    remove(i)
                    break
                } else ++i
            }

        }
    }

    /**
     * Upserts by id. Example: rows A(time 5), B(3), C(1) and an update of C with time 9 give index
     * 2; since 9 > 5, C moves to the top and rows 0–1 rebind. An update that is not newer than the
     * top row, or is already on top, replaces its row in place and rebinds every row. An unknown
     * id is inserted at position 0.
     */
    fun addConversation(conversation: Conversation) {
        synchronized(lock) {
            val index = getIndex(conversation)
            if (index != -1) {
                // An index other than -1 means the list has at least one row, so row 0 exists
                // here.
                val topConversation = list[0]!!
                if (conversation.time > topConversation.time && index != 0) {
                    list.removeAt(index)
                    list.add(0, conversation)
                    notifyItemMoved(index, 0)
                    notifyItemRangeChanged(0, index)
                } else {
                    list[index] = conversation
                    notifyItemRangeChanged(0, itemCount)
                }
            } else {
                addToPosition(0, conversation)
            }
        }
    }

    /**
     * Appends the batch with addAll without checking its ids against the existing rows.
     */
    fun addConversationList(list: List<Conversation>?) {
        if (list.isNullOrEmpty()) return
        synchronized(lock) {
            addAll(list)
        }
    }


    private fun setUserData(user: UserEntity?, holder: SuperViewHolder) {
        val ivAvatar = holder.getView(R.id.iv_avatar) as ImageView
        val tvName = holder.getView(R.id.tv_name) as TextView
        val ivCountry = holder.getView(R.id.country_img) as ImageView
        val ivStatus = holder.getView(R.id.online_status_img) as ImageView
        val llStatus = holder.getView(R.id.intimate_value_layout) as LinearLayout
        val labelIv = holder.getView(R.id.label_new_img) as ImageView
        val itValue = holder.getView(R.id.intimate_values_tv) as TextView

        // Missing extras fall back to onlineStatus 1 (the offline dot), intimacy 0 and an empty
        // country icon.
        val onlineStatus = user?.extras?.get("onlineStatus") as Int? ?: 1
        val intimateValue = user?.extras?.get("intimateValue") as Int? ?: 0
        val country = user?.extras?.get("countryIcon") as String? ?: ""
        ImageLoader.load(mContext, user?.avatar, ivAvatar, R.drawable.img_my_heard)
        ImageLoader.load(mContext, country, ivCountry, R.drawable.shape_placeholder)
        tvName.text = user?.nickname

        // A null user or id becomes the text "null" here.
        if (official == user?.id.toString()) {
            ivStatus.visibility = View.GONE
            llStatus.visibility = View.GONE
            labelIv.visibility = View.GONE
        } else {
            ivStatus.visibility = View.VISIBLE
            llStatus.visibility = View.VISIBLE
            // Status 2 picks the busy dot, 3 the online dot, and any other value the offline dot.
            when (onlineStatus) {
                2 -> R.drawable.ic_point_busy
                3 -> R.drawable.ic_point_online
                else -> R.drawable.ic_point_offline
            }.let {
                ivStatus.setImageResource(it)
            }
            itValue.text = intimateValue.toString()
            // Example: intimacy 5 shows the value layout and hides the label; intimacy 0 hides the
            // layout, keeping its space, and shows the label image.
            if (intimateValue > 0) {
                labelIv.visibility = View.INVISIBLE
                llStatus.visibility = View.VISIBLE
            } else {
                labelIv.visibility = View.VISIBLE
                llStatus.visibility = View.INVISIBLE
            }
        }
    }


    private fun showLongPressDialog(conversation: Conversation) {
        // One dialog serves every row, so each long press rebinds its click handler to the pressed
        // conversation before showing it; any option closes the dialog.
        bottomOptionDialog.setClick { _, option ->
            // Option 0 is "delete"
            if (option == 0) {
                IMCore.getService(ConversationService::class.java).deleteConversation(conversation.id)
                ToastHelper.getInstance().show(R.string.delete)
            }
            bottomOptionDialog.dismiss()
        }
        // The dialog is not shown again while it is already open.
        if (!bottomOptionDialog.isShowing) bottomOptionDialog.showDialog(mContext, bundle)
    }

    /**
     * Holds the dialog's option list; its single entry is the delete label, which makes option 0
     * the delete choice.
     */
    private val bundle = Bundle()
    private val bottomOptionDialog = BottomOptionDialog()

    /**
     * Runs after the property initializers above it, because Kotlin initializes in source order,
     * so bundle already exists here.
     */
    init {
        bundle.putStringArray("options", arrayOf(context.getString(R.string.delete)))
    }

    public fun setItemClickListener(listener: ConversationAdapter.OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onConversationClick(conversation: Conversation)
    }

}
