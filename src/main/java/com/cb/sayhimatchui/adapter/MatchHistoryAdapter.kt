/*
 * Fills a match-history list of AnchorBean rows. Each row gets an avatar, country flag, level
 * badge, "name,age" label and an online-status colour. Tapping a row opens the anchor profile
 * route and tracks a click. The call button first writes pay-source fields into the shared
 * payEventValue and then starts a call tagged "match_history_list".
 */
package com.cb.sayhimatchui.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.request.RequestOptions
import com.cb.report.AnalyticsTracker
import com.cb.router.provider.CallingServiceProvider
import com.cb.sayhimatchui.R
import com.library.common.base.BaseRVAdapter
import com.library.common.ext.setOnThrottledClickListener
import com.library.common.holder.SuperViewHolder
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.payEventValue
import util.AgeCalculator
import imageloader.ImageLoader

class MatchHistoryAdapter(context: Context) : BaseRVAdapter<AnchorBean>(context) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_match_history
    }

    override fun onBindItemView(holder: SuperViewHolder?, position: Int) {
        val anchorBean = mList[position]
        // Every view is a nullable cast, so a null holder gives null views and the safe calls
        // below skip them.
        val ivAvatar = holder?.getView(R.id.iv_avatar) as ImageView?
        val ivVideoCall = holder?.getView(R.id.iv_video_call) as ImageView?
        val ivLevel = holder?.getView(R.id.iv_level) as ImageView?
        val tvName = holder?.getView(R.id.tv_name) as TextView?
        val ivCountry = holder?.getView(R.id.iv_country) as ImageView?
        val ivOnline = holder?.getView(R.id.iv_online_status_round) as ImageView?
        ImageLoader.load(
            mContext,
            anchorBean.avatar,
            ivAvatar,
            RequestOptions.overrideOf(400, 500).placeholder(R.drawable.img_default)
        )
        ImageLoader.load(
            mContext,
            anchorBean.country_icon,
            ivCountry,
            R.drawable.shape_placeholder
        )
        ivLevel?.setImageResource(getLevelImageRes(anchorBean.levels))
        tvName?.text = "${anchorBean.nickname},${AgeCalculator.getAge(anchorBean.birthday)}"
        // Clicks closer together than 1000 ms are throttled. setPaySource runs before the call, so
        // payEventValue already names this anchor when the call starts.
        ivVideoCall?.setOnThrottledClickListener(1000) {
            setPaySource(anchorBean)
            CallingServiceProvider.call(
                "match_history_list",
                anchorBean.id.toString()
            )
        }
        (ivAvatar?.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The first row's avatar gets an 11:13 ratio and every later row gets 10:13, so the
            // top entry is drawn wider.
            dimensionRatio = if (position == 0) {
                "11:13"
            } else {
                "10:13"
            }
            ivAvatar.layoutParams = this
        }
        // Status codes 1, 2 and 3 map to the offline, busy and online colours; any other value
        // leaves the image untouched.
        when (anchorBean.online) {
            1 -> {
                ivOnline?.setImageResource(R.color.color_offline)
            }
            2 -> {
                ivOnline?.setImageResource(R.color.color_busy)
            }
            3 -> {
                ivOnline?.setImageResource(R.color.color_online)
            }
        }
    }

    /**
     * Clamps the level to 0..10, with null treated as 0, then looks up the drawable "ic_level_N"
     * by name. For example, 15 maps to ic_level_10, -3 maps to ic_level_0 and 7 maps to
     * ic_level_7. The catch falls back to ic_level_0 if the lookup throws.
     */
    private fun getLevelImageRes(level: Int?): Int {
        return when {
            level == null -> {
                0
            }
            level >= 10 -> {
                10
            }
            level > 0 -> {
                level
            }
            else -> {
                0
            }
        }.run {
            try {
                mContext.resources.getIdentifier(
                    "ic_level_$this",
                    "drawable",
                    mContext.packageName
                )
            } catch (e: Exception) {
                e.printStackTrace()
                R.drawable.ic_level_0
            }
        }
    }

    /**
     * The tracked position_id is 1-based, so the first row reports 1.
     */
    override fun onItemViewClick(position: Int, bean: AnchorBean) {
        ARouter.getInstance().build("/home/anchor/activity")
            .withInt("anchorId", bean.id)
            .withString("source", "profile_index")
            .withBoolean("isFromChatting", true).navigation()
        AnalyticsTracker.track(
            "click_anchor",
            mutableMapOf<String, Any>().apply {
                put("anchor_id", bean.id)
                put("position_id", position + 1)
            })
    }

    /**
     * Mutates the shared payEventValue in place, setting the order source, the anchor id and the
     * anchor type taken from sub_item.
     */
    private fun setPaySource(bean: AnchorBean) {
        payEventValue = payEventValue.apply {
            order_source = "match_history"
            anchor_id = "${bean.id}"
            anchor_type = "${bean.sub_item}"
        }
    }
}
