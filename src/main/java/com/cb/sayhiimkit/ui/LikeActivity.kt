/*
 * A screen with just a back button, plus LikeAdapter, which binds AnchorBean rows into
 * item_like_user with name and avatar and is the adapter LikeMeFragment fills.
 */
package com.cb.sayhiimkit.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cb.base.BaseActivity
import com.cb.sayhiimkit.R
import com.library.common.base.BaseRVAdapter
import com.library.common.holder.SuperViewHolder
import com.library.common.structure.BaseNoUIPresenter
import com.net.httpworker.entity.AnchorBean
import imageloader.ImageLoader
import ui.BaseView

/**
 * The users who liked this user: the page of LikeMeFragment (fl_likes).
 */
class LikeActivity : BaseActivity<BaseNoUIPresenter, BaseView>() {
    override fun getLayoutResId(): Int = R.layout.activity_like

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
    }

    /**
     * Reads mList and mContext from BaseRVAdapter; its rows are set by LikeMeFragment's clear and
     * addAll.
     */
    class LikeAdapter(context: Context) : BaseRVAdapter<AnchorBean>(context) {
        override fun getLayoutId(viewType: Int): Int = R.layout.item_like_user

        override fun onBindItemView(holder: SuperViewHolder, position: Int) {
            val user = mList[position]
            holder.getView<TextView>(R.id.tv_name).text = user.nickname
            // A missing or failed avatar shows img_my_heard.
            ImageLoader.load(mContext, user.avatar, holder.getView<ImageView>(R.id.iv_avatar), R.drawable.img_my_heard)
        }
    }
}
