/*
 * Shows anchors as cards with avatar, country icon, level badge, name, online status and a call
 * button. onBindItemView fills each card and wires the call button. The button first writes the
 * anchor into the shared payEventValue and then starts a call. Tapping the rest of the card opens
 * the anchor's page and logs the click. The first card's avatar uses a wider aspect ratio than the
 * others.
 */
package com.cb.sayhihomeui.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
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

class HotAnchorAdapter(context: Context?) : BaseRVAdapter<AnchorBean>(context) {

    /**
     * Clamps the level to 0..10 and looks the badge up by name. Level 15 gives ic_level_10, 7
     * gives ic_level_7, and null or -2 give ic_level_0.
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

        // getIdentifier returns 0 when no drawable has that name; only a thrown exception falls
        // back to ic_level_0.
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
        // shared payEventValue. The click handler calls this before starting the call.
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
        val videoICallIv = holder?.getView<ImageView>(R.id.iv_video_call)
        val onlineStatusIv = holder?.getView<ImageView>(R.id.iv_online_status)
        val levelIv = holder?.getView<ImageView>(R.id.iv_level)
        val nameTv = holder?.getView<TextView>(R.id.tv_name)
        val countryIv = holder?.getView<ImageView>(R.id.iv_country)

        val option: RequestOptions = RequestOptions.centerCropTransform().placeholder(
            R.drawable.img_home_head_def
        )
        ImageLoader.load(mContext, anchorBean.avatar, avatarIv, option)
        ImageLoader.load(
            mContext,
            anchorBean.country_icon,
            countryIv,
            R.drawable.shape_placeholder
        )
        levelIv?.setImageResource(getLevelImageRes(anchorBean.levels))
        nameTv?.text = anchorBean.nickname
        val ratioParams = avatarIv?.layoutParams
        // The avatar's parent must be a ConstraintLayout for this cast to succeed.
        val params = ratioParams as ConstraintLayout.LayoutParams
        // dimensionRatio is width:height, so the first card's avatar is wider for its height
        // (11:13) than the others (10:13).
        if (position == 0) {
            params.dimensionRatio = "11:13"
        } else {
            params.dimensionRatio = "10:13"
        }
        avatarIv?.layoutParams = params

        // Online codes map 1 to offline, 2 to busy and 3 to online. Any other code sets no image.
        when (anchorBean.online) {
            1 -> {
                onlineStatusIv?.setImageResource(R.drawable.ic_offline)
            }
            2 -> {
                onlineStatusIv?.setImageResource(R.drawable.ic_busy)
            }
            3 -> {
                onlineStatusIv?.setImageResource(R.drawable.ic_online)
            }
        }

        // Only is_free 1 shows the free-call icon; 2 and every other value get the regular call
        // button.
        when (anchorBean.is_free) {
            1 -> {
                videoICallIv?.setImageResource(R.drawable.icon_video_call_free)
            }
            2 -> {
                videoICallIv?.setImageResource(R.drawable.btn_discover_videocall)
            }
            else -> {
                videoICallIv?.setImageResource(R.drawable.btn_discover_videocall)
            }
        }
        // Handler is registered through setThrottledClickListener with 1000. It records the pay
        // source first, then asks CallingServiceProvider to call this anchor with the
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
        // Opens the anchor page with this anchor's id before logging click_anchor.
        ARouter.getInstance().build("/home/anchor/activity")
            .withInt("anchorId", anchorId)
            .withString("source", "profile_index")
            .withBoolean("isFromChatting", true)
            .navigation()
        val hashMap = LinkedHashMap<String, Any>()
        hashMap["anchor_id"] = bean.id
        // The logged position is 1-based, so the first card reports position_id 1.
        hashMap["position_id"] = position + 1
        AnalyticsTracker.track("click_anchor", hashMap)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_hot_anchor
    }


}
