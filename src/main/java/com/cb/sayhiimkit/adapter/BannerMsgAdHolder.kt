/*
 * A RecyclerView holder that keeps the ItemBannerMsgAdBinding of its item view, a binding that
 * gives back only that root view.
 */
package com.cb.sayhiimkit.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cb.sayhiimkit.databinding.ItemBannerMsgAdBinding

class BannerMsgAdHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Bound once when the holder is created, so views are not looked up again on each bind.
     */
    val viewBinding = ItemBannerMsgAdBinding.bind(view)
}
