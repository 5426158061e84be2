/*
 * Keeps the profile's albums in memory and shows them followed by one extra add cell. New albums
 * are appended with addProfileAlbum, and only the add cell responds to clicks. The hosting context
 * must be an OpenAlbumTipDialog.ConfirmListener for the add cell to do anything.
 */
package com.cb.sayhiugcui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.db.database.entity.ProfileAlbum
import prefs.PreferencesHolder

/**
 * The album grid of the profile page: the pictures and videos, then an add cell. The first add shows
 * OpenAlbumTipDialog; once its consent is stored ("open_album_tip"), an add goes straight to the album, through the
 * page (an OpenAlbumTipDialog.ConfirmListener).
 */
class ProfileAlbumAdapter(private val context: Context, private val listener: Listener) :
    RecyclerView.Adapter<ProfileAlbumAdapter.Holder>() {

    private val albums = mutableListOf<ProfileAlbum>()

    val realData: List<ProfileAlbum>?
        get() = albums

    fun addProfileAlbum(album: ProfileAlbum) {
        albums += album
        // The new item takes index size-1, just before the add cell, which moves down by one.
        notifyItemInserted(albums.size - 1)
    }

    /**
     * One more than the albums, for the add cell: 3 albums give 4 items, with the add cell at
     * position 3.
     */
    override fun getItemCount(): Int = albums.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_profile_album, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val image = holder.itemView.findViewById<ImageView>(R.id.iv_album)
        val label = holder.itemView.findViewById<TextView>(R.id.tv_album_label)
        if (position == albums.size) {
            image.setImageResource(R.drawable.shape_placeholder)
            label.setText(R.string.album_add)
            holder.itemView.setOnClickListener { openAlbum(it) }
        } else {
            Glide.with(context).load(albums[position].path).placeholder(R.drawable.shape_placeholder).into(image)
            label.text = if (albums[position].isVideo) context.getString(R.string.album_video) else ""
            // Holders are recycled, so a holder that was the add cell loses its click listener
            // here.
            holder.itemView.setOnClickListener(null)
        }
    }

    private fun openAlbum(view: View) {
        // A context that is not a ConfirmListener makes the add cell do nothing.
        val confirm = context as? OpenAlbumTipDialog.ConfirmListener ?: return
        if (PreferencesHolder.getInstance().store.getBoolean("open_album_tip", false)) {
            confirm.onClickListener(view)
        } else {
            val dialog = OpenAlbumTipDialog()
            dialog.setConfirmListener(confirm)
            dialog.showDialog(context, null)
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    interface Listener
}
