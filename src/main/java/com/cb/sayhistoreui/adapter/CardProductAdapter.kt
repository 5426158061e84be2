/*
 * Shows card products in a BaseQuickAdapter list and tracks one checked product through each
 * Product's isChecked flag. setChecked moves the check to one position and redraws the rows.
 * convert shows the flag as the row's selected state, and getCheckedProduct reads it back.
 */
package com.cb.sayhistoreui.adapter

import android.text.TextUtils

import androidx.constraintlayout.widget.ConstraintLayout

import com.cb.sayhistoreui.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.net.httpworker.entity.Product

import java.util.NoSuchElementException

class CardProductAdapter : BaseQuickAdapter<Product, BaseViewHolder>(R.layout.item_card_layout) {

    fun getCheckedProduct(): Product? {
        try {
            // single throws NoSuchElementException when nothing is checked and
            // IllegalArgumentException when more than one product is checked. Both cases end in
            // null.
            return mData.single {
                it.isChecked
            }
        } catch (e: NoSuchElementException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        return null
    }

    fun setChecked(position: Int) {
        val item = mData[position]
        // Clearing every flag before setting the new one keeps at most one product checked after
        // this call.
        mData.forEach { it.isChecked = false }
        item.isChecked = true
        notifyItemChanged(position, 0)
        notifyItemRangeChanged(0, mData.size)
    }
    override fun convert(helper: BaseViewHolder?, item: Product?) {
        helper?.apply {
            setText(R.id.tvCardNum,item?.name)
            setText(R.id.tvPrice,"${item?.display_unit}${item?.display_price}")
            if(!TextUtils.isEmpty(item?.discount)){
                setText(R.id.tvDiscount,item?.discount)
                setVisible(R.id.tvDiscount,true)
            }else{
                setVisible(R.id.tvDiscount,false)
            }
            val csItem = getView<ConstraintLayout>(R.id.cslRoot)
            csItem.isSelected = item?.isChecked == true
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
