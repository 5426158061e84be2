/*
 * Binds a list of Prize items into grid cells for the sign-in dialog. Each prize's state picks the
 * cell's background, opacity, badges and text color. A cell loads the small picture with Glide and
 * shows the short description and title. Tapping a cell opens a SignProductDialog for that prize.
 * getCanGetPrize is the lookup the owning dialog uses to decide whether a sign-in is possible and
 * which prize id to send.
 */
package com.cb.sayhisignui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.library.common.base.BaseNewDialog
import com.library.common.base.BaseRVAdapter
import com.library.common.holder.SuperViewHolder
import com.net.httpworker.entity.Prize
import imageloader.ImageLoader

class DialogPrizeAdapter(context: Context?) : BaseRVAdapter<Prize>(context) {

    companion object {
        /**
         * 处理奖品点击事件，弹出奖品展示弹窗。
         *
         * @param prize 点击的奖品对象。
         * @param adapter 适配器对象，使用其上下文显示对话框。
         * @param view 被点击的视图。
         */
        @JvmStatic
        fun handlePrizeClick(prize: Prize, adapter: DialogPrizeAdapter, view: View?) {
            val signProductDialog: BaseNewDialog = SignProductDialog()
            val bundle = Bundle()
            // The key "prize" must match the one SignProductDialog.parseBundle reads, or that
            // dialog opens with no prize data.
            bundle.putParcelable("prize", prize)
            signProductDialog.showDialog(adapter.mContext, bundle)
        }
    }

    /**
     * Returns the first prize with state 2 in list order, or null when the list is null, empty or
     * has no such prize; with states [3, 2, 2] it returns the item at index 1.
     */
    fun getCanGetPrize(): Prize? {
        return mList?.takeIf { it.isNotEmpty() }
            ?.firstOrNull { it.state == 2 }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_dialog_prize
    }

    override fun onBindItemView(holder: SuperViewHolder?, position: Int) {
        val prize: Prize = mList[position]

        val contentLayout: View? = holder?.getView<View>(R.id.content_layout)
        val receivedImg: ImageView? = holder?.getView<ImageView>(R.id.received_img)
        val canReceivedTag: ImageView? = holder?.getView<ImageView>(R.id.light_img)
        val prizeIv: ImageView? = holder?.getView<ImageView>(R.id.prize_img)
        val prizeDescTv: TextView? = holder?.getView<TextView>(R.id.prize_tv)
        val prizeTitleTv: TextView? = holder?.getView<TextView>(R.id.day_tv)

        val context: Context? = mContext
        val originImg: String? = prize.small_pic
        // 清除全局加载选项，按默认方式加载
        ImageLoader.requestOptions = null
        // The load is skipped when the context or the image view is missing, and an exception from
        // it is only printed, so the text and state styling below are still applied.
        if (context != null && prizeIv != null) {
            try {
                if (ImageLoader.requestOptions == null) {
                    Glide.with(context).load(originImg).into(prizeIv)
                } else {
                    Glide.with(context).load(originImg).apply(ImageLoader.requestOptions!!).into(prizeIv)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        prizeDescTv?.text = prize.small_desc
        prizeTitleTv?.text = prize.title
        val state: Int = prize.state
        // Only states 2 and 3 get their own styling; any other value, including an unknown one,
        // takes the default branch with full opacity and both badges hidden.
        when (state) {

            2 -> {
                // 待领取
                contentLayout?.setBackgroundResource(R.drawable.bg_sign_item_can_received)
                // Each branch sets the background, alpha, both badge visibilities and the text
                // color, so a row view that was bound earlier to a prize in another state is fully
                // restyled.
                contentLayout?.alpha = 1.0f
                receivedImg?.visibility = View.INVISIBLE
                canReceivedTag?.visibility = View.VISIBLE
                prizeDescTv?.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            }
            3 -> {
                // 已领取
                contentLayout?.setBackgroundResource(R.drawable.bg_sign_item)
                contentLayout?.alpha = 0.5f
                receivedImg?.visibility = View.VISIBLE
                canReceivedTag?.visibility = View.INVISIBLE
                prizeDescTv?.setTextColor(ContextCompat.getColor(mContext, R.color.black4))
            }
            else -> {
                // 不可领取
                contentLayout?.setBackgroundResource(R.drawable.bg_sign_item)
                contentLayout?.alpha = 1.0f
                receivedImg?.visibility = View.INVISIBLE
                canReceivedTag?.visibility = View.INVISIBLE
                prizeDescTv?.setTextColor(ContextCompat.getColor(mContext, R.color.black4))
            }
        }

        // The listener captures this row's prize, so a tap opens details for the prize bound here,
        // whatever its state.
        holder?.itemView?.setOnClickListener { handlePrizeClick(prize, this, it) }
    }
}
