/*
 * Lists countries as selectable rows showing each code and icon, capped at four rows.
 * clickPosition is the only selection state: onBindItemView highlights the row at that index.
 * onItemViewClick, updateSelectIndex and selectUserCountry move it and then redraw every row with
 * notifyDataSetChanged. selectUserCountry also reorders the data so the saved country moves to the
 * second slot.
 */
package com.cb.sayhihomeui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.cb.sayhihomeui.R
import com.cb.sayhihomeui.fragment.HotFragment
import com.library.common.base.BaseRVAdapter
import com.library.common.holder.SuperViewHolder
import com.net.httpworker.entity.CountryBean
import com.bumptech.glide.request.RequestOptions
import prefs.PreferencesHolder
import y3.HotFragmentClickListener
import imageloader.ImageLoader
import java.util.Collections

/**
 * 国家适配器
 */
open class CountryAdapter(context: Context?) : BaseRVAdapter<CountryBean>(context) {
    private var mListener: OnItemClickListener? = null
    /**
     * Index of the highlighted row. It is 0 until changed, so the first row starts selected.
     */
    private var clickPosition = 0
    fun getFirstItem(): CountryBean? {
        return if (list == null || list.size == 0) {
            null
        } else {
            list.get(0)
        }
    }

    override fun getItemCount(): Int {
        // Caps the row count: six countries give four rows, three give three.
        return Math.min(mList.size, 4)
    }

    override fun onBindItemView(holder: SuperViewHolder?, position: Int) {
        val layout = holder!!.getView<LinearLayout>(R.id.country_layout)
        val name = holder.getView<TextView>(R.id.tv_country_name)
        val icon = holder.getView<ImageView>(R.id.iv_country_icon)
        val bean = mList[position]
        name.text = bean.code
        // 加载国家图标
        val context: Context? = mContext
        val iconUrl = bean.icon
        // Stores placeholder and error options in the shared ImageLoader.requestOptions field,
        // then loads the icon with them.
        ImageLoader.requestOptions = RequestOptions.placeholderOf(R.drawable.shape_placeholder)
            .error(R.drawable.shape_placeholder)
        if (context != null && icon != null) {
            try {
                if (ImageLoader.requestOptions == null) {
                    Glide.with(context).load(iconUrl).into(icon)
                } else {
                    val builder: RequestBuilder<Drawable> = Glide.with(context).load(iconUrl)
                    builder.apply(ImageLoader.requestOptions!!).into(icon)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Both branches set selection and colour so that no row keeps a highlight from an earlier
        // bind.
        if (clickPosition == position) {
            layout.isSelected = true
            name.setTextColor(ContextCompat.getColor(mContext, R.color.color_00344A))
        } else {
            name.setTextColor(ContextCompat.getColor(mContext, R.color.color_6))
            layout.isSelected = false
        }
    }

    /**
     * Swaps the saved user country into index 1 (index 0 in a one-country list) and selects it. An
     * empty saved name does nothing.
     */
    fun selectUserCountry() {
        val userCountryName =
            PreferencesHolder.get().store.getString("user_country_name", "")
        if (userCountryName.isEmpty()) {
            return
        }
        try {
            // position starts at -1 and is bumped after each non-matching entry, so the
            // pre-increment at a match yields that entry's index.
            var position = -1
            for (bean in mList) {
                if (userCountryName.equals(bean.name, ignoreCase = true)) {
                    // Matches on name, ignoring case. With [A, B, C, D] and C saved, C at index 2
                    // swaps with index 1, giving [A, C, B, D] with index 1 selected. In a one-item
                    // list, index 0 swaps with itself.
                    val firstCountry = minOf(1, mList.size - 1)
                    clickPosition = firstCountry
                    Collections.swap(mList, firstCountry, ++position)
                    notifyDataSetChanged()
                    break
                }
                position++
            }
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    /**
     * 根据国家代码更新选中项
     */
    fun updateSelectIndex(countryCode: String) {
        // Uses the same counting as selectUserCountry but matches the code exactly. When no code
        // matches, the selection is left unchanged.
        var position = -1
        for (bean in mList) {
            if (countryCode == bean.code) {
                clickPosition = ++position
                notifyDataSetChanged()
                break
            }
            position++
        }
    }

    override fun onItemViewClick(position: Int, bean: CountryBean) {
        // Tapping the already selected row returns here without notifying the listener or
        // redrawing.
        if (clickPosition == position) return
        clickPosition = position
        // The listener is expected to be a HotFragmentClickListener; its fragment is passed with
        // the position and bean to HotFragment.onItemSelected. With no listener set, only the
        // highlight moves.
        mListener?.let {
            HotFragment.onItemSelected((it as HotFragmentClickListener<*>).fragment as HotFragment?, position, bean)
        }
        notifyDataSetChanged()
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_country_home
    }

    /**
     * Passing null removes the listener, after which clicks only change the highlight.
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mListener = listener
    }

    /**
     * Item 点击接口
     */
    interface OnItemClickListener
}
