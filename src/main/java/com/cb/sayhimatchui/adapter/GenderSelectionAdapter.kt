/*
 * Shows gender options in a quick-adapter list and keeps at most one option selected through each
 * entity's isSelected flag. convert draws a row's selected state, image and labels from its
 * entity. changeState moves the selection to a tapped row and refreshes only the rows whose flag
 * changed. The two getters read the current selection back out of the same data list.
 */
package com.cb.sayhimatchui.adapter

import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cb.sayhimatchui.R
import com.net.httpworker.entity.GenderSelectionEntity

class GenderSelectionAdapter : BaseQuickAdapter<GenderSelectionEntity, BaseViewHolder>(R.layout.item_gender_selection) {

    override fun convert(helper: BaseViewHolder?, item: GenderSelectionEntity) {
        helper?.apply {
            setText(R.id.tvGender, item.desc)
            getView<RelativeLayout>(R.id.rlAvatar).isSelected = item.isSelected
            getView<TextView>(R.id.tvGender).isSelected = item.isSelected
            setImageResource(R.id.ivAcatar, item.img)
            // setGone's flag means visible: the "both" option shows the free label and hides the
            // VIP badge, and every other option does the reverse. The match ignores case.
            when (item.desc.lowercase()) {
                "both" -> {
                    setGone(R.id.tvFree, true)
                    setGone(R.id.ivVip, false)
                }
                else -> {
                    setGone(R.id.tvFree, false)
                    setGone(R.id.ivVip, true)
                }
            }
        }
    }

    /**
     * Clears every selected entry first, then marks the given position. If row 1 was selected and
     * row 2 is tapped, only rows 1 and 2 are notified. The !! throws if getItem returns null for
     * the position.
     */
    fun changeState(position: Int) {
        data.forEachIndexed { index, any ->
            any.apply {
                if (isSelected) {
                    isSelected = false
                    notifyItemChanged(index)
                }
            }
        }
        getItem(position)!!.apply {
            isSelected = true
            notifyItemChanged(position)
        }
    }

    /**
     * Returns the first entry with isSelected set, or null when none is selected.
     */
    fun getCurrentSelectedItem(): GenderSelectionEntity? {
        return data.find {
            return@find it.isSelected
        }
    }

    /**
     * A selected "both" entry (any case) gives false, and any other selected entry gives true; the
     * loop returns at the first selected entry. If nothing is selected, each unselected entry sets
     * result to true, so [male, female, both] with no selection gives true. Null comes back only
     * for an empty list.
     */
    fun getCurrentSelectedIsVip(): Boolean? {
        var result: Boolean? = null
        data.forEach {
            result = when {
                it.isSelected -> {
                    it.desc.lowercase() != "both"
                }
                else -> {
                    true
                }
            }
            if (it.isSelected) return result
        }
        return result
    }
}
