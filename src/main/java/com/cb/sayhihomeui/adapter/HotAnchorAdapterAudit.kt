/*
 * Shows anchors as cards with a large and a small avatar, a country icon, a place name, a level
 * badge, a name, an online icon with a label, and an animated call button. onBindItemView fills
 * each card and wires the call button. The button first writes the anchor into the shared
 * payEventValue and then starts a call. Tapping elsewhere opens the anchor's page and logs the
 * click with a 1-based position. The place name falls back from city to country name to a fixed
 * string.
 */
package com.cb.sayhihomeui.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.report.AnalyticsTracker
import com.cb.router.provider.CallingServiceProvider
import com.cb.sayhihomeui.R
import com.library.common.base.BaseRVAdapter
import com.library.common.ext.setThrottledClickListener
import com.library.common.holder.SuperViewHolder
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.payEventValue
import com.bumptech.glide.request.RequestOptions
import imageloader.ImageLoader
import java.util.LinkedHashMap

class HotAnchorAdapterAudit(context: Context?) : BaseRVAdapter<AnchorBean>(context) {

    /**
     * Clamps the level to 0..10 and looks the badge up by name. Level 12 gives ic_level_10, 4
     * gives ic_level_4, and null or 0 give ic_level_0.
     */
    private fun getLevelImageRes(level: Int?): Int {
        var indexRes = 0
        level?.let {
            indexRes = if (it >= 10) {
                10
            } else if (it > 0) {
                it
            } else {
                0
            }
        }

        // getIdentifier returns 0 for a missing name; only a thrown exception falls back to
        // ic_level_0.
        return try {
            mContext.resources.getIdentifier(
                "ic_level_$indexRes",
                "drawable",
                mContext.packageName
            )
        } catch (exp: java.lang.Exception) {
            exp.printStackTrace()
            R.drawable.ic_level_0
        }
    }

    private fun setPaySource(bean: AnchorBean) {
        // Writes this anchor's id and sub_item as strings, plus a fixed order source, into the
        // shared payEventValue. The call button runs this before starting the call.
        payEventValue = payEventValue.apply {
            this.order_source = "anchor_list_call_a"
            this.anchor_id = "${bean.id}"
            this.anchor_type = "${bean.sub_item}"
        }
    }

    fun getItem(position: Int): AnchorBean? {
        // Returns null for any index outside the data, negatives included.
        return if (position < 0 || position >= list.size) {
            null
        } else {
            list[position]
        }
    }

    override fun onBindItemView(holder: SuperViewHolder?, position: Int) {
        val anchorBean = mList[position]
        val avatarIv = holder?.getView<ImageView>(R.id.iv_avatar)
        val videoICallIv = holder?.getView<LottieAnimationView>(R.id.iv_video_call)
        val onlineStatusIv = holder?.getView<ImageView>(R.id.iv_online_status)
        val onlineStatusTv = holder?.getView<TextView>(R.id.tv_online_status)
        val levelIv = holder?.getView<ImageView>(R.id.iv_level)
        val nameTv = holder?.getView<TextView>(R.id.tv_name)
        val countryIv = holder?.getView<ImageView>(R.id.iv_country)
        val countryNameTv = holder?.getView<TextView>(R.id.tv_country_name)
        val avatarSmallIv = holder?.getView<ImageView>(R.id.iv_avatar_small)
        val option: RequestOptions = RequestOptions.centerCropTransform().placeholder(
            R.drawable.img_home_head_def
        )
        ImageLoader.load(mContext, anchorBean.avatar, avatarIv, option)
        // Both avatar views load the same URL with the same centre-crop options and placeholder.
        ImageLoader.load(mContext, anchorBean.avatar, avatarSmallIv, option)
        ImageLoader.load(
            mContext,
            anchorBean.country_icon,
            countryIv,
            R.drawable.shape_placeholder
        )
        levelIv?.setImageResource(getLevelImageRes(anchorBean.levels))
        nameTv?.text = anchorBean.nickname
        // Shows the first non-empty value of city and country_name. With no location, or both
        // empty, the R.string.india text is shown.
        if (anchorBean.location != null) {
            if (!TextUtils.isEmpty(anchorBean.location?.city)) {
                countryNameTv?.text = anchorBean.location?.city
            } else if (!TextUtils.isEmpty(anchorBean.location?.country_name)) {
                countryNameTv?.text = anchorBean.location?.country_name
            } else {
                countryNameTv?.setText(R.string.india)
            }
        } else {
            countryNameTv?.setText(R.string.india)
        }
        // Each known status sets its icon and label together. A code outside 1..3 changes neither.
        when (anchorBean.online) {
            2 -> {
                onlineStatusIv?.setImageResource(R.drawable.ic_busy)
                onlineStatusTv?.text = mContext.getString(R.string.busy)
            }
            3 -> {
                onlineStatusIv?.setImageResource(R.drawable.ic_online)
                onlineStatusTv?.text = mContext.getString(R.string.online)
            }
            1 -> {
                onlineStatusIv?.setImageResource(R.drawable.ic_offline)
                onlineStatusTv?.text = mContext.getString(R.string.offline)
            }
        }

        // is_free 1 shows a static free-call image. 2 and every other value play the
        // say_hi_home.json Lottie animation from the app's assets instead.
        when (anchorBean.is_free) {
            1 -> {
                videoICallIv?.setImageResource(R.drawable.icon_video_call_free)
            }
            2 -> {
                videoICallIv?.setAnimation("say_hi_home.json")
            }
            else -> {
                videoICallIv?.setAnimation("say_hi_home.json")
            }
        }
        // Handler is registered through setThrottledClickListener with 1000. It records the pay
        // source before asking CallingServiceProvider to call this anchor with the
        // "double_list_page" source.
        videoICallIv?.setThrottledClickListener(1000) {
            setPaySource(anchorBean)
            val targetId = anchorBean.id
            CallingServiceProvider.call(
                "double_list_page",
                targetId.toString()
            )
        }

    }

    override fun onItemViewClick(position: Int, bean: AnchorBean) {
        val anchorId = bean.id
        // Opens the anchor page with this anchor's id, the "profile_index" source and
        // isFromChatting set to true, then logs the click.
        ARouter.getInstance().build("/home/anchor/activity")
            .withInt("anchorId", anchorId)
            .withString("source", "profile_index")
            .withBoolean("isFromChatting", true)
            .navigation()
        val hashMap = LinkedHashMap<String, Any>()
        hashMap["anchor_id"] = bean.id
        // The logged position is 1-based, so the third card reports position_id 3.
        hashMap["position_id"] = position + 1
        AnalyticsTracker.track("click_anchor", hashMap)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_hot_anchor_audit
    }


}
