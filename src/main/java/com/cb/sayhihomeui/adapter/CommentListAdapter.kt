/*
 * Shows comment marks in a list; each row gets a blurred avatar plus name, text, time and cost.
 * foldOrExpand keeps the whole list it is given in fullList. It hands the adapter a fresh list
 * holding either the first three entries or all of them, so getFullDataList can report every
 * comment while only some are on screen.
 */
package com.cb.sayhihomeui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cb.sayhihomeui.R
import com.makeramen.roundedimageview.RoundedImageView
import com.net.httpworker.entity.Mark
import com.bumptech.glide.request.RequestOptions
import imageloader.ImageLoader
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * 评论列表适配器
 */
class CommentListAdapter : BaseQuickAdapter<Mark, BaseViewHolder>(R.layout.item_layout_comment) {
    /**
     * 完整评论列表
     */
    private var fullList = mutableListOf<Mark>()

    /**
     * 折叠或者展开评论（折叠时最多显示3条）
     */
    fun foldOrExpand(defaultList: MutableList<Mark>?, isFold: Boolean = true) {
        defaultList?.let {
            // A null or empty list returns before anything changes, so the shown rows and fullList
            // both keep their previous contents.
            if (it.isEmpty()) return
            // Stores the caller's list itself, not a copy, so later changes made through that
            // reference show up in getFullDataList.
            fullList = defaultList
            val list = mutableListOf<Mark>()
            if (isFold) {
                // Folding five comments shows entries 0 to 2; folding two shows both.
                if (it.size >= 3) {
                    list.addAll(it.subList(0, 3))
                } else {
                    list.addAll(it)
                }
            } else {
                list.addAll(it)
            }
            setNewData(list)
        }
    }

    override fun convert(helper: BaseViewHolder?, item: Mark?) {
        helper?.let {
            val riv = it.getView<RoundedImageView>(R.id.rivUserAvatar)
            item?.let {
                // 加载模糊处理后的头像
                val context: Context? = mContext
                val avatar = it.avatar
                // Writes the placeholder-plus-blur options into the shared
                // ImageLoader.requestOptions field, where they stay for anything else that reads
                // it. BlurTransformation(50, 3) blurs with radius 50 at a sampling of 3.
                ImageLoader.requestOptions = RequestOptions.placeholderOf(R.drawable.icon_default_avatar)
                    .transform(BlurTransformation(50, 3))
                if (context != null && riv != null) {
                    // A failure while starting the Glide load is printed and swallowed, so the
                    // text fields below are still filled.
                    try {
                        if (ImageLoader.requestOptions == null) {
                            Glide.with(context).load(avatar).into(riv)
                        } else {
                            val builder: RequestBuilder<Drawable> = Glide.with(context).load(avatar)
                            builder.apply(ImageLoader.requestOptions!!).into(riv)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                helper.setText(R.id.tvUserName,it.nickname)
                helper.setText(R.id.tvUserComment,it.content)
                helper.setText(R.id.tvCreateTime,it.created_time)
                helper.setText(R.id.tvUserCost,String.format(mContext.getString(R.string.str_cost),it.cost))
            }
        }
    }

    /**
     * Returns the last non-empty list passed to foldOrExpand, which can hold more items than the
     * adapter shows. Before any such call it is empty.
     */
    fun getFullDataList(): List<Mark> = fullList


}
