/*
 * Fills rank rows from the base adapter's list and attaches three listeners, each built with this
 * adapter and the row's RankData: one on the avatar, one on the call button and one on the row.
 * The companion's handlers take the same adapter and data; they either call through the calling
 * service or open the anchor page with the rank source. onRankUserClick only forwards to
 * onRankItemClick.
 */
package com.cb.sayhihomeui.adapter

import app.handlers.ProgramClickListener
import app.handlers.LikeClickListener
import app.handlers.GiftClickListener
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.provider.CallingServiceProvider
import com.cb.sayhihomeui.R
import com.library.common.base.BaseRVAdapter
import com.library.common.holder.SuperViewHolder
import com.net.httpworker.entity.RankData
import imageloader.ImageLoader

/**
 * The rows of a rank: place, avatar, name and score. A tap on the row or the avatar opens the anchor's page, the
 * call button calls.
 */
class RankHeaderAdapter(context: Context?) : BaseRVAdapter<RankData>(context) {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_rank

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val data = mList[position]
        // The place comes from the list position, not from the data, so the list must arrive
        // sorted; the first row reads 1.
        holder.getView<TextView>(R.id.tv_rank).text = (position + 1).toString()
        holder.getView<TextView>(R.id.tv_name).text = data.nickname
        // The score is shown as is, with no formatting.
        holder.getView<TextView>(R.id.tv_score).text = data.score.toString()
        val avatar = holder.getView<ImageView>(R.id.iv_avatar)
        ImageLoader.load(mContext, data.avatar, avatar, R.drawable.img_home_head_def)
        avatar.setOnClickListener(ProgramClickListener(this, data, 1))
        holder.getView<View>(R.id.iv_video_call).setOnClickListener(GiftClickListener(this, data, 1))
    }

    override fun onBindViewHolder(holder: SuperViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Uses the holder's current position at bind time, replacing any listener left on a
        // recycled row.
        holder.itemView.setOnClickListener(LikeClickListener(this, mList[holder.bindingAdapterPosition], 1))
    }

    companion object {
        @JvmStatic
        fun onRankClick(adapter: RankHeaderAdapter, data: RankData, view: View) {
            // Passes the id as a string, with rank_page as the source.
            CallingServiceProvider.call("rank_page", data.id.toString())
        }

        @JvmStatic
        fun onRankItemClick(adapter: RankHeaderAdapter, data: RankData, view: View) {
            // Unlike the B list's handler, this passes only the id and the rank_page source.
            ARouter.getInstance().build("/home/anchor/activity").withInt("anchorId", data.id)
                .withString("source", "rank_page").navigation()
        }

        @JvmStatic
        fun onRankUserClick(adapter: RankHeaderAdapter, data: RankData, view: View) = onRankItemClick(adapter, data, view)
    }
}
