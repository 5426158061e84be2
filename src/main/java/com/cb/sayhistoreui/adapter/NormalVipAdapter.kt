/*
 * Shows VIP purchase options in a BaseRVAdapter list and keeps one selected option in selectPos.
 * onBindItemView fills each row and styles it as selected or not. A row click moves the selection
 * and redraws every row. No listener is called, so callers read the choice through
 * getSelectProduct.
 */
package com.cb.sayhistoreui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.cb.sayhistoreui.R
import com.library.common.base.BaseRVAdapter
import com.library.common.holder.SuperViewHolder
import com.net.httpworker.entity.Product

class NormalVipAdapter(context: Context) : BaseRVAdapter<Product>(context) {

    /**
     * Starts at 0, so the first option is selected until the user taps another.
     */
    private var selectPos:Int=0

    fun getSelectProduct():Product?{
        if(mList.isNullOrEmpty()) return null
        // If the list shrinks and the old selection falls outside it, this returns null instead of
        // throwing.
        if(selectPos<0 || selectPos>=mList.size) return null
        return mList[selectPos]
    }
    override fun onBindItemView(holder: SuperViewHolder?, position: Int) {
        val data = mList[position]
        holder?.apply {
            val ivIcon = getView<ImageView>(R.id.iv_icon)
            val tvProductName = getView<TextView>(R.id.tv_product_name)
            val tvPrice = getView<TextView>(R.id.tv_price)
            val tvUnite = getView<TextView>(R.id.tv_unite)
            val tvProductCoins = getView<TextView>(R.id.tv_product_coins)
            val ll_discount = getView<LinearLayout>(R.id.ll_discount)
            val tv_discount = getView<TextView>(R.id.tv_discount)

            val ll_vip_bottom = getView<LinearLayout>(R.id.ll_vip_bottom)
            val ll_vip_top = getView<LinearLayout>(R.id.ll_vip_top)

            val root: View = itemView
            // A positive bonus shows the coin icon and count and appends " +" to the name. For
            // example, name "Month" with bonus 30 reads "Month +" next to "30".
            if(data.bonus>0){
                ivIcon?.visibility=View.VISIBLE
                tvProductCoins.visibility=View.VISIBLE
                tvProductCoins.text = data.bonus.toString()
                tvProductName.text = "${data.name} +"
            }else{
                ivIcon?.visibility=View.INVISIBLE
                tvProductCoins.visibility=View.INVISIBLE
                tvProductName.text = data.name
            }

            //优惠
            if(data.discount.isNullOrEmpty()){
                // INVISIBLE keeps the space, so rows line up with or without a discount.
                ll_discount.visibility=View.INVISIBLE
            }else{
                ll_discount.visibility=View.VISIBLE
                tv_discount.text = data.discount
            }

            tvPrice.text = data.display_price
            tvUnite.text = data.display_unit
            root.isSelected = selectPos==position

            // Selected and unselected rows use two fixed bottom colours and different price text
            // colours. Every bind sets both, so a recycled row never keeps the other state's look.
            if(selectPos==position){
                ll_vip_top.isSelected=true
                ll_vip_bottom.setBackgroundColor(Color.parseColor("#FFAC02"))
                tvPrice.setTextColor(mContext.resources.getColor(R.color.white))
                tvUnite.setTextColor(mContext.resources.getColor(R.color.white))
            }else{
                ll_vip_top.isSelected=false
                ll_vip_bottom.setBackgroundColor(Color.parseColor("#F1F1F1"))
                tvPrice.setTextColor(mContext.resources.getColor(R.color.color_text_666666))
                tvUnite.setTextColor(mContext.resources.getColor(R.color.color_text_666666))
            }


            // The listener captures this bind's position and is replaced on each rebind. Redrawing
            // from 0 to itemCount clears the old highlight as well as drawing the new one.
            root.setOnClickListener {
                selectPos = position
                notifyItemRangeChanged(0,itemCount)
            }
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_vip_purchase
    }

}
