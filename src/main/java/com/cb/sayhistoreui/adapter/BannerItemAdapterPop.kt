/*
 * Binds VipBannerDataBean entries to banner pages the same way as BannerItemAdapter, but with the
 * item_banner_vip_pop layout and BannerItemPopHolder. onBindView sets the background, loads the
 * top image through Glide and sets both titles, each only when the entry's field is non-null.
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

class BannerItemAdapterPop(mDatas: List<VipBannerDataBean>?, val mContext: Context) : BannerAdapter<VipBannerDataBean, BannerItemPopHolder?>(mDatas) {
    override fun onBindView(holder: BannerItemPopHolder?, data: VipBannerDataBean?, position: Int, size: Int) {

        data?.imageResBg?.let {
            holder?.viewBinding?.llBanner?.setBackgroundResource(it)
        }
        val imageRes: Int? = data?.imageRes
        val imageView = holder?.viewBinding?.topPic
        try {
            if (mContext != null && imageRes != null && imageView != null) {
                // Using the drawable id as its own placeholder shows the image without waiting,
                // and dontAnimate turns off the fade-in.
                Glide.with(mContext).load(imageRes).placeholder(imageRes).dontAnimate().into(imageView)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        data?.intTitle?.let {
            holder?.viewBinding?.tvTitle?.setText(it)
        }
        data?.subTitle?.let {
            holder?.viewBinding?.tvIntroduction?.setText(it)
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerItemPopHolder {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.item_banner_vip_pop, parent, false)
        return BannerItemPopHolder(view)
    }
}
