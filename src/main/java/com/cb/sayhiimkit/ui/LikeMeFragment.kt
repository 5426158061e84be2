/*
 * Loads page 1 of likes through UserModel, keeps the whole list in likes, and rebuilds the adapter
 * from it each time show runs, so toggling the filter never goes back to the server. onFilterClick
 * flips onlineOnly and relabels the filter button; handleRetry, set as the error view's retry
 * listener, loads again.
 */
package com.cb.sayhiimkit.ui

import app.ui.clicks.ClickDispatcher
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.HttpCallback
import com.cb.sayhibaseres.MultipleView
import com.cb.sayhiimkit.R
import com.library.common.base.BaseFragment
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.AnchorListData
import com.net.httpworker.model.UserModel

/**
 * The "like me" list: the users who liked this user, from the server, all of them or only those online (the
 * filter). A failed load shows the error view, whose refresh loads again.
 */
class LikeMeFragment : BaseFragment() {
    lateinit var adapter: LikeActivity.LikeAdapter
        private set
    private lateinit var multipleView: MultipleView
    /**
     * The last full list from the server; the adapter holds only the filtered part of it.
     */
    private var likes: List<AnchorBean> = emptyList()
    var onlineOnly = false
        private set

    override fun getLayoutResId(): Int = R.layout.fragment_like_me

    override fun initView(savedInstanceState: Bundle?) {
        val view = requireView()
        adapter = LikeActivity.LikeAdapter(requireContext())
        view.findViewById<RecyclerView>(R.id.rv_like_me).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@LikeMeFragment.adapter
        }
        multipleView = view.findViewById(R.id.multiple_view)
        // The listener captures the fragment, so a retry reloads this fragment.
        multipleView.listener = MultipleView.OnRetryListener { handleRetry(this) }
        view.findViewById<View>(R.id.tv_filter).setOnClickListener(ClickDispatcher(this, 4))
    }

    override fun initData() = load()

    private fun load() {
        // Each load hides the error view first, so a retry clears the old error until the new
        // result comes.
        multipleView.visibility = View.GONE
        UserModel(lifecycle).loadLikes(1, object : HttpCallback<AnchorListData>() {
            override fun onSuccess(response: BaseResponse<AnchorListData>?) {
                if (response?.isSuccess == true) {
                    // likes changes only on success; a failure keeps the old list and rows.
                    likes = response.data?.list.orEmpty()
                    show()
                } else {
                    showError()
                }
            }

            override fun onError(e: Throwable) = showError()
        })
    }

    private fun show() {
        // Clearing first makes each call rebuild the rows from likes instead of adding to them.
        adapter.clear()
        // Example: three likes whose online values are 3, 1 and 3 give two rows when onlineOnly is
        // set and three otherwise.
        adapter.addAll(if (onlineOnly) likes.filter { it.online == ONLINE } else likes)
    }

    private fun showError() {
        // Once the fragment's view is gone, a late failure leaves the error view alone.
        if (view == null) return
        multipleView.setNoticeText(R.string.net_error)
        multipleView.setRefreshVisible(false)
        multipleView.visibility = View.VISIBLE
    }

    companion object {
        /** AnchorBean.online of a user who is online now. */
        private const val ONLINE = 3

        @JvmStatic
        fun onFilterClick(fragment: LikeMeFragment, view: View) {
            // Only flips the flag and redraws from the kept list; no request is made.
            fragment.onlineOnly = !fragment.onlineOnly
            (view as TextView).setText(if (fragment.onlineOnly) R.string.str_filter_online else R.string.str_filter_all)
            fragment.show()
        }

        @JvmStatic
        fun handleRetry(fragment: LikeMeFragment) = fragment.load()
    }
}
