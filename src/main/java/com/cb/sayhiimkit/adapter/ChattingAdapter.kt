/*
 * Keeps the chat's messages in list and the translations shown in a map by message id. addOrUpdate
 * and setMessages change the list, and binding reads both. The row layout follows the message
 * type, while the payload class decides what is bound: media, one of the two official cards, or
 * text. The companion methods get this adapter from their listeners and act on it: translation,
 * resending a failed message, the media preview and navigation.
 */
package com.cb.sayhiimkit.adapter

import app.handlers.DelayedTaskRunnable
import app.handlers.ProgramClickListener
import app.handlers.HangUpClickListener
import app.handlers.CameraToggleClickListener
import app.handlers.NavClickListener
import app.ui.listener.ActionClickListener
import app.handlers.LikeClickListener
import android.app.Dialog
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.entity.Status
import com.cb.rtm.im.entity.custom.OfficialPayActivityMessage
import com.cb.rtm.im.entity.custom.OfficialVipMessage
import com.cb.rtm.im.entity.custom.TextMessage
import com.cb.rtm.im.service.MessageService
import com.cb.sayhiimkit.R
import com.library.common.handler.ThreadPool
import com.luck.picture.lib.entity.LocalMedia
import im.IMMessage
import imageloader.ImageLoader
import prefs.PreferencesHolder
import translation.TextTranslator
import translation.TranslateCallback
import web.WebLauncher
import java.io.File

/**
 * The messages of one chat, oldest first: texts (with their translation), images and videos, and the official
 * account's VIP and payment-campaign messages. The peer's messages are on the left, the user's on the right.
 */
class ChattingAdapter(var peerAvatar: String?) : RecyclerView.Adapter<ChattingAdapter.Holder>() {
    /**
     * Positions in this list are the adapter positions; the companion methods find a message with
     * indexOf at the moment they run.
     */
    val list = ArrayList<IMMessage>()

    /** The translations shown under texts, by message id. */
    val translations = HashMap<String, String>()
    /**
     * One translator per adapter, used by onMessageClick.
     */
    val translator = TextTranslator()

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /** Adds the message, or shows the new state of one already here. */
    fun addOrUpdate(message: IMMessage) {
        // Matched by msgId: a known id is replaced in place and redrawn, and a new one is
        // appended. With 5 messages, an update of the id at index 2 calls notifyItemChanged(2),
        // and a new id goes to index 5.
        val index = list.indexOfFirst { it.msgId == message.msgId }
        if (index >= 0) {
            list[index] = message
            notifyItemChanged(index)
        } else {
            list.add(message)
            notifyItemInserted(list.size - 1)
        }
    }

    /**
     * Replaces the whole list; translations is not cleared, so a message that comes back with the
     * same id keeps its translation.
     */
    fun setMessages(messages: List<IMMessage>) {
        list.clear()
        list.addAll(messages)
        notifyDataSetChanged()
    }

    /** Shows the translation of the message at index; an empty result (a failed translation) changes nothing. */
    fun translateResult(result: String, index: Int, message: IMMessage) {
        if (result.isEmpty()) return
        // Kept by message id, so the translation survives addOrUpdate replacing the message
        // object.
        translations[message.msgId] = result
        notifyItemChanged(index)
    }

    override fun getItemCount(): Int = list.size

    /**
     * The message's own type is the view type, which onCreateViewHolder maps to a layout.
     */
    override fun getItemViewType(position: Int): Int = list[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // MEDIA gets the media row, both official types share one row, and every other type uses
        // the text row.
        val layout = when (viewType) {
            IMMessage.MEDIA -> R.layout.item_chat_media
            IMMessage.OFFICIAL_VIP, IMMessage.OFFICIAL_PAY_ACTIVITY -> R.layout.item_chat_official
            else -> R.layout.item_chat_text
        }
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val message = list[position]
        val view = holder.itemView
        // A message is mine when its sender is the stored user id; such rows are laid out right to
        // left so they sit on the right.
        val mine = message.fromId == PreferencesHolder.getInstance().userId
        (view as? LinearLayout)?.layoutDirection = if (mine) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        // Looked up with ?. so a layout without an avatar skips this.
        view.findViewById<ImageView>(R.id.iv_avatar)?.let { avatar ->
            avatar.visibility = if (mine) View.GONE else View.VISIBLE
            // Always peerAvatar, since only the peer's rows show an avatar.
            ImageLoader.load(view.context, peerAvatar, avatar, R.drawable.img_my_heard)
            avatar.setOnClickListener(ActionClickListener(message.fromId ?: "", 8))
        }
        view.findViewById<View>(R.id.iv_failed)?.let { failed ->
            failed.visibility = if (message.status == Status.FAILED) View.VISIBLE else View.GONE
            // The tag carries the message so onViewClicked can resend it.
            failed.tag = message
            failed.setOnClickListener(NavClickListener(this, 6))
        }
        // The payload class, not the view type, decides what is bound.
        when (val custom = message.getCustom()) {
            is LocalMedia -> {
                val media = view.findViewById<ImageView>(R.id.iv_media)
                ImageLoader.load(view.context, custom.realPath, media, R.drawable.shape_placeholder)
                media.setOnClickListener(LikeClickListener(this, custom, 2))
            }
            is OfficialVipMessage -> {
                view.findViewById<TextView>(R.id.tv_content).text = custom.content
                view.findViewById<TextView>(R.id.tv_action).setText(R.string.str_open_vip)
                view.findViewById<View>(R.id.tv_action).setOnClickListener(CameraToggleClickListener(custom, this, 2))
            }
            is OfficialPayActivityMessage -> {
                view.findViewById<TextView>(R.id.tv_content).text = custom.content
                view.findViewById<TextView>(R.id.tv_action).setText(R.string.str_join_activity)
                view.findViewById<View>(R.id.tv_action).setOnClickListener(HangUpClickListener(this, custom, 2))
            }
            else -> {
                // A TextMessage shows its content; any other payload falls back to summary().
                view.findViewById<TextView>(R.id.tv_content).text = (custom as? TextMessage)?.message_content ?: message.summary()
                val translation = translations[message.msgId]
                view.findViewById<TextView>(R.id.tv_translation).apply {
                    text = translation
                    // The translation line appears only once translateResult has stored one.
                    visibility = if (translation == null) View.GONE else View.VISIBLE
                }
                view.findViewById<View>(R.id.tv_translate).apply {
                    // The translate button is hidden on the user's own messages and once a
                    // translation is shown.
                    visibility = if (mine || translation != null) View.GONE else View.VISIBLE
                    setOnClickListener(ProgramClickListener(this@ChattingAdapter, message, 2))
                }
            }
        }
    }

    companion object {
        /** The peer's avatar: the anchor's page. */
        @JvmStatic
        fun onUserClick(userId: String, view: View) {
            // anchorId is the sender id as an Int; an id that isn't a number gives 0.
            ARouter.getInstance().build("/home/anchor/activity").withInt("anchorId", userId.toIntOrNull() ?: 0)
                .withString("source", "im_msg_page").withBoolean("isFromChatting", true).navigation(view.context)
        }

        /** Translate on a text: the translation shows under it; a failure leaves it as it was. */
        @JvmStatic
        fun onMessageClick(adapter: ChattingAdapter, message: IMMessage, view: View) {
            val text = (message.getCustom() as? TextMessage)?.message_content
            // Both callbacks post to the main thread before touching the adapter. The index is
            // looked up at that point, so it follows the message if rows were added meanwhile.
            adapter.translator.translate(text, object : TranslateCallback {
                override fun onSuccess(text: String) = ThreadPool.runOnMainThread {
                    adapter.translateResult(text, adapter.list.indexOf(message), message)
                }

                override fun onFailure() = ThreadPool.runOnMainThread(DelayedTaskRunnable(adapter, adapter.list.indexOf(message), message, 1))
            })
        }

        @JvmStatic
        fun onOfficialVipClick(message: OfficialVipMessage, adapter: ChattingAdapter, view: View) {
            ARouter.getInstance().build("/store/vip/activity").withString("source", "im_official_vip").navigation(view.context)
        }

        @JvmStatic
        fun onOfficialPayActivityClick(adapter: ChattingAdapter, message: OfficialPayActivityMessage, view: View) {
            // Only a non-empty url is opened.
            if (!message.url.isNullOrEmpty()) WebLauncher.open(message.url)
        }

        /** The image or video, full screen. */
        @JvmStatic
        fun onMediaClick(adapter: ChattingAdapter, media: LocalMedia, view: View) {
            val dialog = Dialog(view.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            // A MIME type starting with video plays the local file in a VideoView at once;
            // anything else, including a null type, loads as an image.
            val preview: View = if (media.mimeType?.startsWith("video") == true) {
                VideoView(view.context).apply { setVideoURI(Uri.fromFile(File(media.realPath))); start() }
            } else {
                ImageView(view.context).apply { ImageLoader.load(view.context, media.realPath, this, R.drawable.shape_placeholder) }
            }
            preview.id = R.id.iv_preview
            // Tapping the preview closes the dialog.
            preview.setOnClickListener { dialog.dismiss() }
            dialog.setContentView(preview)
            dialog.show()
        }

        /** The failed mark of a message: sends it again. */
        @JvmStatic
        fun onViewClicked(adapter: ChattingAdapter, view: View) {
            // A tag that isn't an IMMessage does nothing.
            val message = view.tag as? IMMessage ?: return
            // The status goes to SENDING and the row is redrawn before sending, so the failed mark
            // disappears at once.
            message.status = Status.SENDING
            adapter.notifyItemChanged(adapter.list.indexOf(message))
            IMCore.getService(MessageService::class.java).sendMessage(message)
        }
    }
}
