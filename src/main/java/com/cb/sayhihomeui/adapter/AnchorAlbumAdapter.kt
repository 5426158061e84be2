/*
 * Binds each album item to a thumbnail: a video loads its cover, a photo loads its own URL, and
 * the play mark is shown only for videos. Both the image and the mark are set on every bind, so a
 * recycled row doesn't keep the previous item's state.
 */
package com.cb.sayhihomeui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.cb.sayhihomeui.R
import com.library.common.base.BaseRVAdapter
import com.library.common.holder.SuperViewHolder
import com.net.httpworker.entity.AlbumVideoBean
import imageloader.ImageLoader

/**
 * An anchor's album on the profile: photos, and videos shown by their cover with a play mark.
 */
class AnchorAlbumAdapter(context: Context) : BaseRVAdapter<AlbumVideoBean>(context) {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_anchor_album

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val item = mList[position]
        ImageLoader.load(mContext, if (item.isVideo()) item.cover else item.url, holder.getView<ImageView>(R.id.iv_album), R.drawable.shape_placeholder)
        holder.getView<View>(R.id.iv_play).visibility = if (item.isVideo()) View.VISIBLE else View.GONE
    }
}
