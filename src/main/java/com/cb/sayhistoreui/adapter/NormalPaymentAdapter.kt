/*
 * Lists payment methods with an icon, a name and a check mark, and tracks one chosen row in
 * clickPosition. onBindItemView draws the check from clickPosition. onItemViewClick moves the
 * check, redraws the whole list and then tells the listener. Because clickPosition starts at 0,
 * the first method shows as chosen before any click.
 */
package com.cb.sayhistoreui.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cb.sayhistoreui.R
import com.library.common.base.BaseRVAdapter
import com.library.common.holder.SuperViewHolder
import com.net.httpworker.entity.Payment

import com.bumptech.glide.request.RequestOptions

import imageloader.ImageLoader

open class NormalPaymentAdapter(context: Context?) : BaseRVAdapter<Payment>(context) {
    // 记录当前选中的位置
    private var clickPosition = 0
    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val ivPaymentIcon = holder.getView<ImageView>(R.id.iv_payment_icon)
        val ivChecked = holder.getView<ImageView>(R.id.iv_checked)
        val paymentNameTv = holder.getView<TextView>(R.id.payment_name_tv)
        val item: Payment = mList.get(position)
        val context = mContext
        val icon = item.icon
        val placeholder = R.drawable.shape_placeholder
        // ImageLoader.requestOptions is shared state and is overwritten on every bind.
        ImageLoader.requestOptions = RequestOptions.placeholderOf(placeholder).error(placeholder)
        // If the icon load throws, the error is printed and the name and check mark below are
        // still bound.
        if (context != null && ivPaymentIcon != null) {
            try {
                if (ImageLoader.requestOptions == null) {
                    Glide.with(context).load(icon).into(ivPaymentIcon)
                } else {
                    Glide.with(context).load(icon).apply(ImageLoader.requestOptions!!).into(ivPaymentIcon)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        paymentNameTv.text = item.name
        // The stored value is an adapter position. After inserts or removals the mark stays on the
        // same position, not on the same Payment.
        if (clickPosition == position) {
            ivChecked.setBackgroundResource(R.drawable.ic_sel)
        } else {
            ivChecked.setBackgroundResource(R.drawable.ic_check_small_def)
        }
    }

    override fun onItemViewClick(clickPosition: Int, payment: Payment) {
        this.clickPosition = clickPosition
        // A full redraw is needed because the previously checked row must also be rebound to clear
        // its mark. The position is stored first so that this rebind sees the new value.
        this.notifyDataSetChanged()

        if (mListener != null) {
            mListener.onItemClick(clickPosition, payment)
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_normal_payment
    }
}
