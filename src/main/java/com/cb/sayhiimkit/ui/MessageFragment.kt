/*
 * Two adapters joined by a ConcatAdapter: the header holds the official conversation and the
 * conversation adapter the rest. The fragment registers with ConversationService before reading
 * the list, routes each change to the header or the list by userId, and unregisters in
 * onDestroyView. A row tap clears that user's unread count and opens ChattingActivity; the clear
 * button opens ClearConversationDialog.
 */
package com.cb.sayhiimkit.ui

import app.handlers.DialogClickListener
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.ListCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.ConversationService
import com.cb.sayhiimkit.R
import com.cb.sayhiimkit.adapter.ConversationAdapter
import com.cb.sayhiimkit.adapter.ConversationHeaderAdapter
import com.cb.sayhiimkit.dialog.ClearConversationDialog
import com.library.common.base.BaseFragment
import model.Conversation

/**
 * The messages tab: the likes entry and the official conversation on top, then the other conversations, newest first,
 * kept up to date by the ConversationService. A row opens its chat.
 */
@Route(path = "/im/message/fragment")
class MessageFragment : BaseFragment(), ConversationService.ConversationListener, ConversationAdapter.OnItemClickListener {
    private lateinit var headerAdapter: ConversationHeaderAdapter
    private lateinit var adapter: ConversationAdapter
    /**
     * Looked up on each access, so registering and unregistering reach whatever service IMCore
     * returns at that moment.
     */
    private val service: ConversationService
        get() = IMCore.getService(ConversationService::class.java)

    override fun getLayoutResId(): Int = R.layout.fragment_message

    override fun initView(savedInstanceState: Bundle?) {
        val view = requireView()
        headerAdapter = ConversationHeaderAdapter(requireContext(), OFFICIAL_ID)
        // The header starts with one empty Conversation, so its row exists before the official
        // conversation arrives.
        headerAdapter.addAll(listOf(Conversation()))
        adapter = ConversationAdapter(requireContext(), OFFICIAL_ID)
        adapter.setItemClickListener(this)
        val list = view.findViewById<RecyclerView>(R.id.rv_conversation)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = ConcatAdapter(headerAdapter, adapter)
        view.findViewById<View>(R.id.tv_clear).setOnClickListener(DialogClickListener(this, 7))
        // Registered before the list is read, so a change during the read arrives through
        // onConversationChanged and the filter below skips its id.
        service.addConversationListener(this)
        service.getConversationList(object : ListCallback {
            override fun onList(list: List<Conversation>) {
                // A conversation that a message brought in while the list was read is already shown.
                // The official conversation is the header's entry, not a row.
                adapter.addConversationList(list.filter { c -> c.userId != OFFICIAL_ID && adapter.list.none { it?.id == c.id } })
                // Only the first official conversation in the list updates the header.
                list.firstOrNull { it.userId == OFFICIAL_ID }?.let { headerAdapter.updateOfficial(it) }
            }
        })
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        // Pairs with the registration in initView; without it the service would keep calling into
        // adapters whose view is gone.
        service.removeConversationListener(this)
        super.onDestroyView()
    }

    override fun onConversationChanged(conversation: Conversation) {
        // Changes to the official conversation go only to the header, never into the rows.
        if (conversation.userId == OFFICIAL_ID) headerAdapter.updateOfficial(conversation)
        else adapter.addConversation(conversation)
    }

    override fun onConversationsRemoved(list: List<Conversation>) = adapter.removeConversation(list)

    override fun onConversationClick(conversation: Conversation) {
        // Cleared before opening, so the count is already gone on return; ChattingActivity clears
        // it again on pause.
        service.clearUnread(conversation.userId)
        ChattingActivity.start(requireContext(), conversation.userId)
    }

    companion object {
        /** The official account (the backend's customer service). */
        const val OFFICIAL_ID = "1"

        @JvmStatic
        fun onMessageViewClick(fragment: MessageFragment, view: View) {
            // Any other id is ignored.
            if (view.id == R.id.tv_clear) ClearConversationDialog().showDialog(fragment.activity, null)
        }
    }
}
