/*
 * Shows GiftManager's gifts in a list and lets the user pick a count by tapping one of three
 * numbered labels. On send, it passes the selected gift, or the first one when none was tapped,
 * together with the count to callback, then dismisses. num starts at 1, which matches the
 * preselected label.
 */
package com.cb.sayhigiftkit

import app.handlers.CameraToggleClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cb.gift.GiftManager
import com.cb.router.service.IGiftCallback
import com.cb.sayhicallkit.R
import com.library.common.base.BaseBottomDialog
import com.net.httpworker.entity.GiftsBean

/**
 * The gift drawer: the server's gifts, how many to send (1, 10, 99) and the send button, which hands the chosen
 * gift to the callback and closes.
 */
class GiftDialog : BaseBottomDialog() {
    var callback: IGiftCallback? = null
    /**
     * Changed only by onTextClick.
     */
    var num = 1
        private set
    /**
     * The adapter's own click only marks the selection; the dialog reads it at send time.
     */
    val adapter = NamePriceAdapter<GiftsBean>({ it.name }, { it.price }, {})

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? =
        inflater.inflate(R.layout.dialog_gift, container, false)

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun initView(view: View?) {
        view ?: return
        view.findViewById<RecyclerView>(R.id.rvGifts).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@GiftDialog.adapter
        }
        for (id in listOf(R.id.tvNum1, R.id.tvNum10, R.id.tvNum99)) {
            val text = view.findViewById<TextView>(id)
            text.setOnClickListener(CameraToggleClickListener(this, text, 1))
        }
        view.findViewById<View>(R.id.tvNum1).isSelected = true
        view.findViewById<View>(R.id.tvSendGift).setOnClickListener {
            // With no gifts loaded, the button does nothing and the dialog stays open.
            val gift = adapter.selected ?: adapter.items.firstOrNull() ?: return@setOnClickListener
            callback?.onGiftSelected(gift, num)
            // A null callback still dismisses the dialog, with nothing sent.
            dismissDialog()
        }
    }

    override fun initData() {
        // The isAdded check drops a result that arrives after the dialog is gone; a null list
        // keeps the current items.
        GiftManager.loadGifts { list -> if (list != null && isAdded) adapter.items = list }
    }

    companion object {
        /** A count option: it becomes the number of gifts to send. */
        @JvmStatic
        fun onTextClick(dialog: GiftDialog, text: TextView, view: View) {
            // The label's text is the count; a non-numeric label falls back to 1.
            dialog.num = text.text.toString().toIntOrNull() ?: 1
            (text.parent as? ViewGroup)?.let { row -> for (i in 0 until row.childCount) row.getChildAt(i).isSelected = false }
            // Every label in the same row is deselected first, so exactly one count shows as
            // selected.
            text.isSelected = true
        }
    }
}
