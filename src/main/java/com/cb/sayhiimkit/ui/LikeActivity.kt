package com.cb.sayhiimkit.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.HttpCallback
import com.cb.base.BaseActivity
import com.cb.sayhiimkit.R
import com.library.common.base.BaseRVAdapter
import com.library.common.holder.SuperViewHolder
import com.library.common.http.BaseResponse
import com.library.common.structure.BaseNoUIPresenter
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.AnchorListData
import com.net.httpworker.model.UserModel
import imageloader.ImageLoader
import toast.ToastHelper
import ui.BaseView

/**
 * The users who liked this user, from the server.
 */
class LikeActivity : BaseActivity<BaseNoUIPresenter, BaseView>() {
    private val adapter by lazy { LikeAdapter(this) }

    override fun getLayoutResId(): Int = R.layout.activity_like

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        val list = findViewById<RecyclerView>(R.id.rv_likes)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
    }

    override fun initData() {
        UserModel(lifecycle).loadLikes(1, object : HttpCallback<AnchorListData>() {
            override fun onSuccess(response: BaseResponse<AnchorListData>?) {
                if (response?.isSuccess == true) adapter.addAll(response.data?.list.orEmpty())
                else ToastHelper.getInstance().show(response?.errorMsg)
            }

            override fun onError(e: Throwable) = ToastHelper.getInstance().show(R.string.net_error)
        })
    }

    class LikeAdapter(context: Context) : BaseRVAdapter<AnchorBean>(context) {
        override fun getLayoutId(viewType: Int): Int = R.layout.item_like_user

        override fun onBindItemView(holder: SuperViewHolder, position: Int) {
            val user = mList[position]
            holder.getView<TextView>(R.id.tv_name).text = user.nickname
            ImageLoader.load(mContext, user.avatar, holder.getView<ImageView>(R.id.iv_avatar), R.drawable.img_my_heard)
        }
    }
}
