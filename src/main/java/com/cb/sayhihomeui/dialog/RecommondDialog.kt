/*
 * Reads parallel arrays of ids and names from its bundle and builds one text row per id, tagged
 * with that id. onRecommendViewClick reads the id back from a tapped row's tag, opens that
 * anchor's profile with the video_recommend source, and closes the dialog.
 */
package com.cb.sayhihomeui.dialog

import app.handlers.DialogClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.sayhihomeui.R
import com.library.common.base.BaseCenterDialog

/**
 * The recommended anchors (bundle "ids" and "names"), one row each; a row opens that anchor's profile.
 */
class RecommondDialog : BaseCenterDialog() {
    private var ids: IntArray = IntArray(0)
    private var names: Array<String> = emptyArray()

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? =
        inflater.inflate(R.layout.dialog_recommend, container, false)

    override fun parseBundle(bundle: Bundle?) {
        // A missing bundle or key gives an empty array, so no rows are added.
        ids = bundle?.getIntArray("ids") ?: IntArray(0)
        names = bundle?.getStringArray("names") ?: emptyArray()
    }

    override fun initView(view: View?) {
        val list = view?.findViewById<LinearLayout>(R.id.ll_anchors) ?: return
        // The rows follow ids; if there are fewer names than ids, the extra rows get null text, so
        // 3 ids with 2 names leave the third row blank.
        ids.forEachIndexed { index, id ->
            val row = TextView(list.context)
            row.text = names.getOrNull(index)
            // The id is boxed into the tag, which onRecommendViewClick casts back to Int.
            row.tag = id
            // The padding values are in pixels, not dp.
            row.setPadding(0, 24, 0, 24)
            row.setOnClickListener(DialogClickListener(this, 3))
            list.addView(row)
        }
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun onRecommendViewClick(dialog: RecommondDialog, view: View) {
            ARouter.getInstance().build("/home/anchor/activity").withInt("anchorId", view.tag as Int)
                .withString("source", "video_recommend").navigation(dialog.context)
            // Dismissed only after the navigation has been started.
            dialog.dismissDialog()
        }
    }
}
