/*
 * Adapts a list of VipBannerDataBean entries to pages of the youth banner widget. onCreateHolder
 * inflates banner_vip_menu into a BannerItemHolder, and onBindView fills that holder's views from
 * one entry. Each field of the entry is applied only when it is non-null.
 */
package com.cb.sayhistoreui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.cb.sayhistoreui.R
import com.net.httpworker.entity.VipBannerDataBean
import com.youth.banner.adapter.BannerAdapter

class BannerItemAdapter(mDatas: List<VipBannerDataBean>?, val mContext: Context) : BannerAdapter<VipBannerDataBean, BannerItemHolder?>(
    mDatas
) {
    override fun onBindView(holder: BannerItemHolder?, data: VipBannerDataBean?, position: Int, size: Int) {
        data?.imageResBg?.let {
            holder?.viewBinding?.llBanner?.setBackgroundResource(it)
        }
        val imageRes: Int? = data?.imageRes
        val imageView = holder?.viewBinding?.topPic
        try {
            if (mContext != null && imageRes != null && imageView != null) {
                // The same resource is also the placeholder, so it shows at once while Glide
                // loads. Any exception is only printed, and the titles below are still set.
                Glide.with(mContext).load(imageRes).placeholder(imageRes).dontAnimate().into(imageView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        data?.intTitle?.let {
            holder?.viewBinding?.tvTitle?.setText(it)
        }
        data?.subTitle?.let {
            holder?.viewBinding?.tvIntroduction?.setText(it)
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerItemHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.banner_vip_menu, parent, false)
        return BannerItemHolder(view)
    }
}
