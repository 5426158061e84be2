/*
 * Binds each SayHiBean from the base adapter's list to a row: the avatar is loaded with the
 * default head image as its placeholder, and the nickname is set as text. Nothing else is wired,
 * so the rows take no clicks here.
 */
package com.cb.sayhihomeui.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.cb.sayhihomeui.R
import com.library.common.base.BaseRVAdapter
import com.library.common.holder.SuperViewHolder
import com.net.httpworker.entity.SayHiBean
import imageloader.ImageLoader

/**
 * The anchors of the new-user dialog: avatar and name.
 */
class NewUserAnchorAdapter(context: Context?) : BaseRVAdapter<SayHiBean>(context) {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_new_user_anchor

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val bean = mList[position]
        ImageLoader.load(mContext, bean.avatar, holder.getView<ImageView>(R.id.iv_avatar), R.drawable.img_home_head_def)
        holder.getView<TextView>(R.id.tv_name).text = bean.nickname
    }
}
