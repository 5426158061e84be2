package com.library.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.library.common.R

/**
 * Options along the bottom edge, from the bundle's string array "options"; a tap hands the option's index to the
 * click function.
 */
class BottomOptionDialog : BaseBottomDialog() {
    private var click: ((View?, Int) -> Unit)? = null
    private var options: Array<String> = emptyArray()

    fun setClick(click: (View?, Int) -> Unit) {
        this.click = click
    }

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? =
        inflater.inflate(R.layout.dialog_bottom_option, container, false)

    override fun parseBundle(bundle: Bundle?) {
        options = bundle?.getStringArray("options") ?: emptyArray()
    }

    override fun initView(view: View?) {
        val list = view?.findViewById<LinearLayout>(R.id.ll_options) ?: return
        options.forEachIndexed { index, text ->
            val item = LayoutInflater.from(list.context).inflate(R.layout.item_bottom_option, list, false) as TextView
            item.text = text
            item.setOnClickListener { onOptionClick(this, index, it) }
            list.addView(item)
        }
        view.findViewById<View>(R.id.tv_option_cancel).setOnClickListener { onViewClicked(this, it) }
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun onViewClicked(dialog: BottomOptionDialog, view: View) = dialog.dismissDialog()

        @JvmStatic
        fun onOptionClick(dialog: BottomOptionDialog, index: Int, view: View) {
            dialog.click?.invoke(view, index)
        }
    }
}
