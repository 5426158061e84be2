/*
 * Loads the recommended anchors through HomeModel, keeps them all in anchors and plays the first
 * one's video in the discover item. The call bar, skip and broadcast buttons are wired in
 * initView; onRecommendClick and onBroadcastClick read anchors, so before the load returns the
 * first does nothing and the second passes empty arrays. The shared GSYVideoManager is paused with
 * the activity and released on destroy.
 */
package com.cb.sayhiimkit.ui

import app.ui.clicks.ClickDispatcher
import app.ui.listener.ActionClickListener
import app.ui.listener.TrackingClickListener
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.base.BaseActivity
import com.cb.sayhihomeui.databinding.ItemDiscoverListBinding
import com.cb.sayhihomeui.dialog.RecommondDialog
import com.cb.sayhihomeui.holder.DiscoverHolder
import com.cb.sayhiimkit.R
import com.library.common.http.BaseResponse
import com.library.common.structure.BaseNoUIPresenter
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.AnchorListData
import com.net.httpworker.model.HomeModel
import com.shuyu.gsyvideoplayer.GSYVideoManager
import callback.HttpCallback
import imageloader.ImageLoader
import ui.BaseView
import util.AgeCalculator

/**
 * A recommended anchor's cover video, played on loop: skip closes the page, the call bar opens the anchor, and
 * the "more anchors" button lists the other recommended anchors in a dialog.
 */
class VideoRecommendActivity : BaseActivity<BaseNoUIPresenter, BaseView>() {
    /**
     * Empty until the load succeeds; its first entry is the anchor on screen.
     */
    var anchors: List<AnchorBean> = emptyList()
    lateinit var holder: DiscoverHolder

    override fun getLayoutResId(): Int = R.layout.activity_video_recommend

    override fun initView(savedInstanceState: Bundle?) {
        val item = findViewById<View>(R.id.discover_item)
        // The holder wraps the same item view that show binds again below.
        holder = DiscoverHolder(item)
        ItemDiscoverListBinding.bind(item).llVideoCall.setOnClickListener(TrackingClickListener(this, 6))
        findViewById<View>(R.id.tv_skip).setOnClickListener(ActionClickListener(this, 10))
        findViewById<View>(R.id.tv_broadcast).setOnClickListener(ClickDispatcher(this, 5))
    }

    override fun initData() {
        HomeModel(lifecycle).loadRecommend(object : HttpCallback<AnchorListData>() {
            override fun onSuccess(response: BaseResponse<AnchorListData>?) {
                // A response without data sets an empty list, and then nothing is shown.
                anchors = response?.data?.list ?: emptyList()
                anchors.firstOrNull()?.let { show(it) }
            }
        })
    }

    private fun show(anchor: AnchorBean) {
        // The binding is looked up again from the same view on each call rather than kept.
        val binding = ItemDiscoverListBinding.bind(findViewById(R.id.discover_item))
        binding.tvName.text = anchor.nickname
        binding.tvAge.text = AgeCalculator.getAge(anchor.birthday)
        binding.tvLocation.text = anchor.location?.country_name
        ImageLoader.load(this, anchor.avatar, binding.ivAvatar, R.drawable.icon_default_avatar)
        ImageLoader.load(this, anchor.country_icon, binding.ivCountry, R.drawable.shape_placeholder)
        // Position 0 matches the first anchor, the one shown.
        holder.onBind(0, anchor)
        holder.player.startPlayLogic()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the shared player whenever the screen leaves the foreground.
        GSYVideoManager.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // releaseAllVideos releases every video of the shared manager, not only this page's.
        GSYVideoManager.releaseAllVideos()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, VideoRecommendActivity::class.java))
        }

        @JvmStatic
        fun onSkipClick(activity: VideoRecommendActivity, view: View) {
            activity.finish()
        }

        /** Opens the profile of the anchor whose video plays. */
        @JvmStatic
        fun onRecommendClick(activity: VideoRecommendActivity, view: View) {
            val anchor = activity.anchors.firstOrNull() ?: return
            // Uses the first anchor, the one whose video plays; anchorId goes as an int.
            ARouter.getInstance().build("/home/anchor/activity").withInt("anchorId", anchor.id)
                .withString("source", "video_recommend").navigation(activity)
        }

        @JvmStatic
        fun onBroadcastClick(activity: VideoRecommendActivity, view: View) {
            RecommondDialog().showDialog(activity, Bundle().apply {
                // Two parallel arrays in the same order, so ids[i] and names[i] describe one
                // anchor; a null nickname becomes empty so the names array holds no nulls.
                putIntArray("ids", activity.anchors.map { it.id }.toIntArray())
                putStringArray("names", activity.anchors.map { it.nickname ?: "" }.toTypedArray())
            })
        }
    }
}
