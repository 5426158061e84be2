/*
 * Loads one anchor by the int "anchorId" extra and fills the profile from the result; "source" is
 * kept for the like and call requests. Taps on back, more, avatar and expand go through one
 * dispatcher to onViewClicked, and like, call and chat go to onActionClicked. The more menu's rows
 * reach onDialogItemClick by their index. Album items open an image preview or play in the page's
 * cover video player, which GSYVideoManager pauses in onPause and releases in onDestroy.
 */
package com.cb.sayhihomeui.activity

import app.handlers.NavClickListener
import app.handlers.ViewClickDispatcher
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.BaseActivity
import com.cb.router.provider.CallingServiceProvider
import com.cb.router.provider.UGCServiceProvider
import com.cb.sayhihomeui.R
import com.cb.sayhihomeui.adapter.AnchorAlbumAdapter
import com.cb.sayhihomeui.adapter.CommentListAdapter
import com.cb.sayhiimkit.ui.ChattingActivity
import com.cb.sayhiugcui.BlockTipDialog
import com.cb.sayhiugcui.PhotoPreviewActivity
import com.library.common.base.BottomOptionDialog
import com.library.common.http.BaseResponse
import com.library.common.structure.BaseNoUIPresenter
import com.net.httpworker.entity.AlbumVideoBean
import com.net.httpworker.entity.AnchorData
import com.net.httpworker.model.UserModel
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.video.videoplayer.DiscoverCoverVideo
import callback.HttpCallback
import imageloader.ImageLoader
import ui.BaseView
import util.AgeCalculator

/**
 * An anchor's profile (route extras "anchorId" and "source", the page it was opened from): avatar, name, age,
 * country, online state, likes, album and comments, with like, call, chat, report and block.
 */
@Route(path = "/home/anchor/activity")
class AnchorHomeActivity : BaseActivity<BaseNoUIPresenter, BaseView>() {
    /**
     * A missing extra leaves 0, which is still requested.
     */
    var anchorId = 0
    private var source: String? = null
    /**
     * The last loaded anchor. It stays null until the first result, so an early avatar preview or
     * comment expand sees null.
     */
    var anchor: AnchorData? = null
    val commentAdapter = CommentListAdapter()
    /**
     * Built in initView, before show can fill it.
     */
    lateinit var albumAdapter: AnchorAlbumAdapter
    /**
     * Created on first use and bound to this lifecycle.
     */
    private val userModel by lazy { UserModel(lifecycle) }

    override fun getLayoutResId(): Int = R.layout.activity_anchor_home

    override fun initView(savedInstanceState: Bundle?) {
        anchorId = intent.getIntExtra("anchorId", 0)
        source = intent.getStringExtra("source")
        findViewById<RecyclerView>(R.id.rv_comment).adapter = commentAdapter
        albumAdapter = AnchorAlbumAdapter(this)
        // Album clicks go straight to onAlbumVideoClick with their position and item.
        albumAdapter.setOnItemClickListener { position, item -> onAlbumVideoClick(this, position, item) }
        findViewById<RecyclerView>(R.id.rv_album).adapter = albumAdapter
        for (id in listOf(R.id.iv_back, R.id.iv_more, R.id.iv_avatar, R.id.tv_expand)) {
            findViewById<View>(id).setOnClickListener(ViewClickDispatcher(this, 2))
        }
        for (id in listOf(R.id.tv_like, R.id.tv_call, R.id.tv_chat)) {
            findViewById<View>(id).setOnClickListener(NavClickListener(this, 2))
        }
    }

    override fun initData() {
        // A null result leaves the page as it was.
        userModel.loadAnchor(anchorId, object : UserModel.ResultCallback<AnchorData> {
            override fun onResult(data: AnchorData?) {
                data?.let { show(it) }
            }
        })
    }

    private fun show(data: AnchorData) {
        anchor = data
        ImageLoader.load(this, data.avatar, findViewById(R.id.iv_avatar), R.drawable.icon_default_avatar)
        ImageLoader.load(this, data.country_icon, findViewById(R.id.iv_country), R.drawable.shape_placeholder)
        findViewById<TextView>(R.id.tv_name).text = data.nickname
        findViewById<TextView>(R.id.tv_age).text = AgeCalculator.getAge(data.birthday)
        findViewById<TextView>(R.id.tv_location).text = data.location?.country_name
        findViewById<TextView>(R.id.tv_like).text = data.likes.toString()
        // online 1 shows offline, 2 shows busy, and any other value, 0 included, shows online.
        val online = when (data.online) {
            1 -> R.drawable.ic_offline
            2 -> R.drawable.ic_busy
            else -> R.drawable.ic_online
        }
        findViewById<ImageView>(R.id.iv_online_status).setImageResource(online)
        // Clearing first keeps a reload, for example after a like, from duplicating the album.
        albumAdapter.clear()
        albumAdapter.addAll(data.album)
        val comments = data.comments
        commentAdapter.foldOrExpand(comments)
        // The expand button shows only for more than three comments, with null counted as none. So
        // 4 comments show it and 3 do not.
        findViewById<View>(R.id.tv_expand).visibility = if ((comments?.size ?: 0) > 3) View.VISIBLE else View.GONE
    }

    override fun onPause() {
        super.onPause()
        // Video playback pauses with the page.
        GSYVideoManager.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every GSY player is released when the page goes.
        GSYVideoManager.releaseAllVideos()
    }

    companion object {
        /** Back, the more menu (report, block), the avatar's preview and the comments' expand. */
        @JvmStatic
        fun onViewClicked(activity: AnchorHomeActivity, view: View) {
            when (view.id) {
                R.id.iv_back -> activity.finish()
                // The options go in as the "options" string array, report first and block second;
                // onDialogItemClick relies on that order.
                R.id.iv_more -> BottomOptionDialog().apply {
                    setClick { v, _ -> onDialogItemClick(activity, v) }
                }.showDialog(activity, Bundle().apply {
                    putStringArray("options", arrayOf(activity.getString(R.string.report), activity.getString(R.string.str_block)))
                })
                R.id.iv_avatar -> PhotoPreviewActivity.start(activity, activity.anchor?.avatar)
                R.id.tv_expand -> {
                    // The expand button hides itself after use, so it cannot be pressed twice.
                    activity.commentAdapter.foldOrExpand(activity.anchor?.comments, false)
                    view.visibility = View.GONE
                }
            }
        }

        /** Like, call and chat. */
        @JvmStatic
        fun onActionClicked(activity: AnchorHomeActivity, view: View) {
            // anchorId is sent as a string for all three actions.
            val id = activity.anchorId.toString()
            when (view.id) {
                // Without a source, the like is tagged profile_index. On success the whole anchor
                // is reloaded, which refreshes the like count along with the rest.
                R.id.tv_like -> activity.userModel.likeUser(id, activity.source ?: "profile_index", object : HttpCallback<Any>() {
                    override fun onSuccess(response: BaseResponse<Any>?) {
                        if (response?.isSuccess == true) activity.initData()
                    }
                })
                // The call gets the raw source, which may be null.
                R.id.tv_call -> CallingServiceProvider.call(activity.source, id)
                R.id.tv_chat -> ChattingActivity.start(activity, id)
            }
        }

        /** The more menu's rows: the first reports the anchor, the second blocks them. */
        @JvmStatic
        fun onDialogItemClick(activity: AnchorHomeActivity, view: View) {
            val id = activity.anchorId.toString()
            // A row is identified by its index in its parent, so the rows must be direct children
            // in the options' order.
            when ((view.parent as ViewGroup).indexOfChild(view)) {
                0 -> UGCServiceProvider.showPreReportDia(activity, 3, id)
                1 -> BlockTipDialog().showBlockDialog(activity, id)
            }
        }

        /** A photo opens the preview pager at that item; a video plays in the cover player. */
        @JvmStatic
        fun onAlbumVideoClick(activity: AnchorHomeActivity, position: Int, item: AlbumVideoBean) {
            if (!item.isVideo()) {
                // The preview receives a copy of the album list and opens at the tapped position.
                ImgPreviewActivity.start(activity, ArrayList(activity.albumAdapter.list), position)
                return
            }
            val player = activity.findViewById<DiscoverCoverVideo>(R.id.video_player)
            player.visibility = View.VISIBLE
            // The video loops, and the play tag and position identify this playback to GSY.
            GSYVideoOptionBuilder().setUrl(item.url).setLooping(true).setPlayTag("AnchorHome").setPlayPosition(position).build(player)
            player.loadCoverImage(item.cover, R.drawable.shape_placeholder)
            player.startPlayLogic()
        }
    }
}
