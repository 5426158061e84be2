/*
 * Row adapter for the offered anchors, each showing a name and an avatar. A tap stores that anchor
 * in selectAnchor and redraws every row. Until a choice is made all rows are fully opaque;
 * afterwards only the chosen one is, and the rest drop to half alpha.
 */
package com.cb.sayhisignui

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.library.common.base.BaseRVAdapter
import com.library.common.holder.SuperViewHolder
import com.net.httpworker.entity.AnchorBean

/**
 * The anchors the day box offers: tapping one selects it for the box call.
 */
class DayBoxAnchorAdapter(context: Context?) : BaseRVAdapter<AnchorBean>(context) {
    var selectAnchor: AnchorBean? = null

    override fun getLayoutId(viewType: Int): Int = R.layout.item_day_box_anchor

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val anchor = mList[position]
        holder.getView<TextView>(R.id.anchor_name_tv).text = anchor.nickname
        Glide.with(mContext).load(anchor.avatar).into(holder.getView<ImageView>(R.id.anchor_img))
        // The match is by identity, so a list rebuilt with equal but new objects leaves every row
        // dimmed.
        holder.itemView.alpha = if (selectAnchor == null || anchor === selectAnchor) 1f else 0.5f
    }

    override fun onItemViewClick(position: Int, bean: AnchorBean) {
        selectAnchor = bean
        notifyDataSetChanged()
    }
}
