/*
 * Binds each call record to one row of item_call_logs. The caller's avatar loads through Glide
 * with a placeholder, and the name, duration, time and diamonds earned fill the text views. The
 * base adapter supplies the list, context and holder; this class only maps one record to one row.
 */
package com.cb.sayhimineui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.cb.sayhimineui.R
import com.library.common.base.BaseRVAdapter
import com.library.common.holder.SuperViewHolder
import com.net.httpworker.entity.CallRecord

import config.AppConfig

import com.bumptech.glide.request.RequestOptions

import imageloader.ImageLoader

class CallLogsAdapter(context: Context?) : BaseRVAdapter<CallRecord>(context) {
    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)
        val tvName = holder.getView<TextView>(R.id.tv_name)
        val tvDuration = holder.getView<TextView>(R.id.tv_duration)
        val tvTime = holder.getView<TextView>(R.id.tv_time)
        val tvEarned = holder.getView<TextView>(R.id.tv_earned)
        val item = mList[position]
        val context = mContext
        // The options are stored on the shared ImageLoader object on every bind, so any other code
        // that reads ImageLoader.requestOptions afterwards sees this placeholder.
        ImageLoader.requestOptions = RequestOptions().placeholder(R.drawable.shape_placeholder)
        // Image loading is skipped when there is no context or the layout has no iv_avatar. A
        // Glide failure is only printed, and the text fields below are still filled.
        if (context != null && ivAvatar != null) {
            try {
                if (ImageLoader.requestOptions == null) {
                    Glide.with(context).load(item.src_avatar).into(ivAvatar)
                } else {
                    val builder: RequestBuilder<Drawable> = Glide.with(context).load(item.src_avatar)
                    builder.apply(ImageLoader.requestOptions!!).into(ivAvatar)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        tvName.text = item.src_name
        // deduction is multiplied by 1000 before formatting; for example, 90 is passed to
        // AppConfig.formatDuration as 90000.
        tvDuration.text = String.format("Duration %s", AppConfig.formatDuration(item.deduction * 1000))
        // An empty created_at clears the text a recycled view may still hold.
        if (!TextUtils.isEmpty(item.created_at)) {
            tvTime.text = item.created_at
        } else {
            tvTime.text = ""
        }
        tvEarned.text = item.diamonds.toString()
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_call_logs
    }
}
