/*
 * Binds anchor rows and wires two actions. The whole row gets a listener built with that row's
 * bean. The call button records the order source on the shared payEventValue and then starts a
 * call. onAnchorClick routes to the anchor page with the anchor's id.
 */
package com.cb.sayhihomeui.adapter

import app.ui.listener.ActionClickListener
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.provider.CallingServiceProvider
import com.cb.sayhihomeui.R
import com.library.common.base.BaseRVAdapter
import com.library.common.ext.setThrottledClickListener
import com.library.common.holder.SuperViewHolder
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.payEventValue
import imageloader.ImageLoader

/**
 * The B list's rows: avatar, name, place and status; a tap opens the anchor's page, the call button calls.
 */
class HotAnchorAdapterB(context: Context?) : BaseRVAdapter<AnchorBean>(context) {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_hot_anchor_b

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val bean = mList[position]
        ImageLoader.load(mContext, bean.avatar, holder.getView<ImageView>(R.id.iv_avatar), R.drawable.img_home_head_def)
        holder.getView<TextView>(R.id.tv_name).text = bean.nickname
        // Prefers the city and falls back to the country name; with no location at all, the text
        // is null.
        holder.getView<TextView>(R.id.tv_country_name).text = bean.location?.city ?: bean.location?.country_name
        holder.getView<ImageView>(R.id.iv_online_status).setImageResource(
            when (bean.online) { 2 -> R.drawable.ic_busy; 3 -> R.drawable.ic_online; else -> R.drawable.ic_offline })
        holder.getView<View>(R.id.iv_video_call).setThrottledClickListener(1000) {
            // The anchor's id and sub_item are written as strings onto the shared payEventValue,
            // which is assigned back before the call starts.
            payEventValue = payEventValue.apply {
                order_source = "anchor_list_call_b"
                anchor_id = "${bean.id}"
                anchor_type = "${bean.sub_item}"
            }
            // The anchor id goes to the calling service as a string, along with this list's source
            // name.
            CallingServiceProvider.call("double_list_page", bean.id.toString())
        }
    }

    override fun onBindViewHolder(holder: SuperViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Set after the base bind, using the bean at the holder's current position, so every
        // rebind replaces the row's listener.
        holder.itemView.setOnClickListener(ActionClickListener(mList[holder.bindingAdapterPosition], 4))
    }

    companion object {
        @JvmStatic
        fun onAnchorClick(bean: AnchorBean, view: View) {
            // Opens the anchor page for this id, with the source and the isFromChatting flag as
            // extras.
            ARouter.getInstance().build("/home/anchor/activity")
                .withInt("anchorId", bean.id)
                .withString("source", "profile_index")
                .withBoolean("isFromChatting", true)
                .navigation()
        }
    }
}
