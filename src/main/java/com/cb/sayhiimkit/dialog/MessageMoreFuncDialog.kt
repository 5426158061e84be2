/*
 * A bottom sheet of four buttons whose taps all reach onFuncClick, which closes the sheet and
 * hands the chosen function to the hosting ChattingActivity or to the calling and program
 * providers. The same four ids appear in initView and in the when of onFuncClick, so a new button
 * needs both.
 */
package com.cb.sayhiimkit.dialog

import app.ui.listener.ActionClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cb.router.provider.CallingServiceProvider
import com.cb.router.provider.ProgramProvider
import com.cb.sayhiimkit.R
import com.cb.sayhiimkit.ui.ChattingActivity
import com.library.common.base.BaseBottomDialog

/**
 * The chat's "more" panel: send a picture or video, call the peer, send a gift or order a program.
 */
class MessageMoreFuncDialog : BaseBottomDialog() {
    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? =
        inflater.inflate(R.layout.dialog_message_more_func, container, false)

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun initView(view: View?) {
        for (id in intArrayOf(R.id.tv_photo, R.id.tv_video_call, R.id.tv_gift, R.id.tv_program)) {
            // One listener type serves all four ids; onFuncClick tells them apart by view.id.
            view?.findViewById<View>(id)?.setOnClickListener(ActionClickListener(this, 9))
        }
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun onFuncClick(dialog: MessageMoreFuncDialog, view: View) {
            // Under any host other than ChattingActivity, host is null: photo, gift and program
            // then do nothing, and the call goes out with a null peer.
            val host = dialog.activity as? ChattingActivity
            val peer = host?.presenter?.peer
            // The sheet closes for every tap, even one whose id the when below does not list.
            dialog.dismissDialog()
            when (view.id) {
                R.id.tv_photo -> host?.showPicSelectDialog()
                // The only branch that runs without a ChattingActivity host.
                R.id.tv_video_call -> CallingServiceProvider.call("im_msg_page", peer)
                R.id.tv_gift -> host?.loadGiftList()
                R.id.tv_program -> host?.let { ProgramProvider.showProgramDialog(it, peer, null, true, null) }
            }
        }
    }
}
