/*
 * Cancel only closes the dialog; confirm asks the IM core's ConversationService to clear the
 * conversations and then closes it. No arguments or data are read, so the bundle and data hooks
 * stay empty.
 */
package com.cb.sayhiimkit.dialog

import app.handlers.ViewClickDispatcher
import app.handlers.NavClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.ConversationService
import com.cb.sayhiimkit.R
import com.library.common.base.BaseCenterDialog

/**
 * Asks before every conversation is deleted.
 */
class ClearConversationDialog : BaseCenterDialog() {
    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? =
        inflater.inflate(R.layout.dialog_clear_conversation, container, false)

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun initView(view: View?) {
        view?.findViewById<View>(R.id.tv_cancel)?.setOnClickListener(ViewClickDispatcher(this, 6))
        view?.findViewById<View>(R.id.tv_confirm)?.setOnClickListener(NavClickListener(this, 7))
    }

    override fun initData() {
    }

    companion object {
        /**
         * Cancel closes without touching any conversation.
         */
        @JvmStatic
        fun onViewClicked(dialog: ClearConversationDialog, view: View) = dialog.dismissDialog()

        @JvmStatic
        fun onActionClicked(dialog: ClearConversationDialog, view: View) {
            // The clear is requested first, then the dialog closes.
            IMCore.getService(ConversationService::class.java).clearConversations()
            dialog.dismissDialog()
        }
    }
}
