/*
 * Shows a centered dialog from dialog_intimacy_explain and reports which of its four buttons was
 * tapped, as an action string, through callback; the dialog itself does nothing else with the tap.
 * ChattingActivity sets callback before showing it.
 */
package com.cb.sayhiimkit.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cb.sayhiimkit.R
import com.library.common.base.BaseCenterDialog

/**
 * What the intimacy with the peer is and how it grows: by video calls, programs, chatting and gifts, each with its
 * button; the callback gets the button's action ("video_call", "program", "chat" or "gift").
 */
class IntimacyExplainDialog : BaseCenterDialog() {
    /**
     * Read at tap time rather than when the listeners are set, so a callback set after initView
     * still takes effect; while it is null, taps do nothing.
     */
    var callback: ((String) -> Unit)? = null

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? =
        inflater.inflate(R.layout.dialog_intimacy_explain, container, false)

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun initView(view: View?) {
        // Each view id maps to the string the callback receives; an id whose view is not found is
        // skipped by the safe calls.
        val actions = mapOf(R.id.tv_video_call to "video_call", R.id.tv_program to "program", R.id.tv_chat to "chat",
            R.id.tv_gift to "gift")
        for ((id, action) in actions) view?.findViewById<View>(id)?.setOnClickListener { callback?.invoke(action) }
    }

    override fun initData() {
    }
}
