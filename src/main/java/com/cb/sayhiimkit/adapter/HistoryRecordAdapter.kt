/*
 * Shows history records in a BaseQuickAdapter list. Each row gets the anchor avatar through Glide,
 * a nickname, like and play counts, a like icon and a report button. Like taps go out through
 * onLikeAction with the anchor id, the row position at tap time and the current count.
 * updateLikeCount then writes a new count, flips isLiked and rebinds that row. The comment, share,
 * like and play areas only show an under-construction toast, and the companion's playVideo opens
 * the video player and logs a click event.
 */
package com.cb.sayhiimkit.adapter

import app.handlers.GiftClickListener
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.cb.base.VideoPlayerActivity
import com.cb.report.AnalyticsTracker
import com.cb.router.provider.UGCServiceProvider
import com.cb.sayhiimkit.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.net.httpworker.entity.HistoryRecord
import com.bumptech.glide.request.RequestOptions
import imageloader.ImageLoader
import toast.ToastHelper

class HistoryRecordAdapter() : BaseQuickAdapter<HistoryRecord, BaseViewHolder>(R.layout.item_history_record) {
    /**
     * Null until it is set; like taps are ignored until then.
     */
    var onLikeAction: ((anchorId: Int, pos: Int, currentLikeCount:Int) -> Unit)? = null

    /**
     * Each call flips isLiked rather than setting it, so it has to run once per completed like or
     * unlike; pos indexes mData directly.
     */
    fun updateLikeCount(anchorId: Int, pos: Int, count: Int) {
        val videoModel = mData[pos]
        videoModel.like_count = count
        videoModel.isLiked = !(videoModel.isLiked)
        notifyItemChanged(pos)

    }

    override fun convert(helper: BaseViewHolder?, item: HistoryRecord) {
        if (helper == null) return
        val llCommentLayout: LinearLayoutCompat = helper.getView(R.id.llCommentLayout)
        val llShareLayout: LinearLayoutCompat = helper.getView(R.id.llShareLayout)
        val llLikeLayout: LinearLayoutCompat = helper.getView(R.id.llLikeLayout)
        val llPlayLayout: LinearLayoutCompat = helper.getView(R.id.llPlayLayout)
        val ivLike: ImageView = helper.getView(R.id.ivLike)

        val context: Context? = mContext
        val avatar = item.avatar
        val rivAnchorAvatar: ImageView? = helper.getView(R.id.rivAnchorAvatar)
        val placeholder = R.drawable.shape_placeholder
        // Writes the shared ImageLoader.requestOptions on every bind and then applies them, so the
        // placeholder shows while the avatar loads and when loading fails.
        ImageLoader.requestOptions = RequestOptions.placeholderOf(placeholder).error(placeholder)
        if (context != null && rivAnchorAvatar != null) {
            try {
                if (ImageLoader.requestOptions == null) {
                    Glide.with(context).load(avatar).into(rivAnchorAvatar)
                } else {
                    val builder: RequestBuilder<Drawable> = Glide.with(context).load(avatar)
                    builder.apply(ImageLoader.requestOptions!!).into(rivAnchorAvatar)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        helper.setText(R.id.tvRecordTitle, item.nickname)
        helper.setText(R.id.tvLikeNum, item.like_count.toString())
        helper.setText(R.id.tvPlayNum, item.play_count.toString())
        helper.getView<TextView>(R.id.tvGo).setOnClickListener(GiftClickListener(this, item, 2))
        helper.getView<ImageView>(R.id.ivMore).setOnClickListener { showReportDialog(it, item) }

        val layoutClickListener = View.OnClickListener { showUnderConstructionToast(it) }
        // llLikeLayout also gets the toast; the like action itself is bound separately to ivLike.
        for (i in arrayOf<View?>(llCommentLayout, llShareLayout, llLikeLayout, llPlayLayout)) {
            i?.setOnClickListener(layoutClickListener)
        }

        ivLike.setOnClickListener {
            // The position is read when the icon is tapped, not when the row is bound, so it
            // follows later moves; it is -1 (NO_POSITION) if the holder is no longer bound.
            onLikeAction?.let { it.invoke(item.anchor_id, helper.bindingAdapterPosition, item.like_count) }
        }

        // Set on every bind so a recycled row never keeps the previous record's icon.
        if (item.isLiked) {
            ivLike.setImageResource(R.drawable.ic_like_sel)
        } else {
            ivLike.setImageResource(R.drawable.ic_like_grey)
        }

    }

    private fun showReportDialog(v: View?, item: HistoryRecord) {
        UGCServiceProvider.showPreReportDia(mContext, 4, item.anchor_id.toString())
    }

    private fun showUnderConstructionToast(v: View?) {
        ToastHelper.getInstance().show(mContext.getString(R.string.str_under_construction))
    }

    companion object {
        @JvmStatic
        fun playVideo(adapter: HistoryRecordAdapter, item: HistoryRecord, v: View?) {
            // Without a view there is no context, so the method returns before starting the player
            // or tracking anything.
            VideoPlayerActivity.startActivity(v?.context ?: return, item.extra_url)
            val paramsMap: MutableMap<String, String> = mutableMapOf()
            paramsMap["anchor_id"] = item.anchor_id.toString()
            paramsMap["video_id"] = item.video_id.toString()
            // Logs the click with the anchor and video ids converted to strings.
            AnalyticsTracker.track("click_video_content", paramsMap)
        }
    }
}
