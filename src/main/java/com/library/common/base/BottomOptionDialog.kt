/*
 * Reads the option strings in parseBundle and builds one TextView row per option in initView, so
 * the rows reflect whatever options are held when initView runs. Each row's click handler carries
 * the row's index. The companion functions take the dialog as their first argument: onViewClicked
 * just dismisses it, and onOptionClick runs the callback with the row's view and index before
 * dismissing.
 */
package com.library.common.base

import app.handlers.NavClickListener
import app.ui.clicks.TabClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.library.common.R

/**
 * A list of options along the bottom edge (bundle "options", a String array) with a cancel row; a tap on an
 * option goes to the click set with setClick, with the option's index, and closes the list.
 */
class BottomOptionDialog : BaseBottomDialog() {
    private var click: ((View, Int) -> Unit)? = null
    private var options: Array<String> = emptyArray()

    fun setClick(click: (View, Int) -> Unit) {
        this.click = click
    }

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? =
        inflater.inflate(R.layout.dialog_bottom_option, container, false)

    override fun parseBundle(bundle: Bundle?) {
        // A missing bundle or key leaves only the cancel row.
        options = bundle?.getStringArray("options") ?: emptyArray()
    }

    override fun initView(view: View?) {
        view ?: return
        val list = view.findViewById<LinearLayout>(R.id.ll_options)
        options.forEachIndexed { index, option ->
            val row = LayoutInflater.from(list.context).inflate(R.layout.item_bottom_option, list, false) as TextView
            row.text = option
            row.setOnClickListener(TabClickListener(this, index, 1))
            list.addView(row)
        }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener(NavClickListener(this, 16))
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun onViewClicked(dialog: BottomOptionDialog, view: View) {
            dialog.dismissDialog()
        }

        @JvmStatic
        fun onOptionClick(dialog: BottomOptionDialog, position: Int, view: View) {
            // With no click set, a tap only closes the dialog.
            dialog.click?.invoke(view, position)
            dialog.dismissDialog()
        }
    }
}
