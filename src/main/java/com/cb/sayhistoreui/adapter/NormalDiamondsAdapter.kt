/*
 * Shows diamond products in a BaseRVAdapter list, one item_diamonds_list row per Product.
 * onBindItemView sets a placeholder in the shared ImageLoader.requestOptions and loads the cover
 * through Glide. It then fills name, price, bonus text and discount, and picks the row background
 * from isWillingProduct. onItemViewClick passes clicks to the registered listener, and the class
 * is open for subclasses.
 */
package com.cb.sayhistoreui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import utils.ColorResolver

import com.bumptech.glide.Glide
import com.cb.sayhistoreui.R
import com.library.common.base.BaseRVAdapter
import com.library.common.holder.SuperViewHolder
import com.net.httpworker.entity.Product

import com.bumptech.glide.request.RequestOptions

import imageloader.ImageLoader

open class NormalDiamondsAdapter(context: Context) : BaseRVAdapter<Product>(context) {
    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val llProductBg =
            holder.getView<LinearLayout>(R.id.llProductBg)
        val icon =
            holder.getView<ImageView>(R.id.iv_diamonds_logo)
        val tvDiamondsNum = holder.getView<TextView>(R.id.tv_diamonds_num)
        val tvDiamondsPrice =
            holder.getView<TextView>(R.id.tv_diamonds_price)
        val tvExtra = holder.getView<TextView>(R.id.tv_extra_vip)
        val tvDiscount =
            holder.getView<TextView>(R.id.tv_diamonds_discount)
        val item = mList[position]
        val context = mContext
        val cover = item.cover
        val placeholder = R.drawable.shape_placeholder
        // ImageLoader.requestOptions is shared state and is reassigned on every bind, so other users of
        // it see the value set here.
        ImageLoader.requestOptions = RequestOptions.placeholderOf(placeholder).error(placeholder)
        if (context != null && icon != null) {
            try {
                // The plain load runs only when requestOptions is null. Otherwise the options show
                // the placeholder both while loading and on error.
                if (ImageLoader.requestOptions == null) {
                    Glide.with(context).load(cover).into(icon)
                } else {
                    Glide.with(context).load(cover).apply(ImageLoader.requestOptions!!).into(icon)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        tvDiamondsNum.text = item.name
        // Unit and price are joined with no separator, e.g. unit "$" and price "6.99" give
        // "$6.99"; a null part prints as "null".
        tvDiamondsPrice.text = String.format("%s%s", item.display_unit, item.display_price)
        tvExtra.text = item.bonus_describe
        if (TextUtils.isEmpty(item.discount)) {
            // INVISIBLE rather than GONE keeps the row's layout the same whether or not there is a
            // discount.
            tvDiscount.visibility = View.INVISIBLE
        } else {
            tvDiscount.visibility = View.VISIBLE
            tvDiscount.text = item.discount
        }
        // Both branches set the same text colours, so only the background differs; the willing
        // product gets the _sel drawable.
        if (item.isWillingProduct) {
            tvExtra.setTextColor(ColorResolver.getColor(mContext, R.color.color_FF457F))
            tvDiamondsNum.setTextColor(ColorResolver.getColor(mContext, R.color.color_212121))
            tvDiamondsPrice.setTextColor(ColorResolver.getColor(mContext, R.color.color_text_00344a))
            llProductBg.setBackgroundResource(R.drawable.bg_dialog_store_sel)
        } else {
            tvExtra.setTextColor(ColorResolver.getColor(mContext, R.color.color_FF457F))
            tvDiamondsNum.setTextColor(ColorResolver.getColor(mContext, R.color.color_212121))
            tvDiamondsPrice.setTextColor(ColorResolver.getColor(mContext, R.color.color_text_00344a))
            llProductBg.setBackgroundResource(R.drawable.bg_dialog_store)
        }
    }

    override fun onItemViewClick(position: Int, product: Product) {
        // Clicks are only passed on to the listener; this adapter keeps no selection of its own.
        if (mListener != null) {
            mListener.onItemClick(position, product)
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_diamonds_list
    }
}
