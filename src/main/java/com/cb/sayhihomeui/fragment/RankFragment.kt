/*
 * Loads one ranking when the view is created and again on each retry, with the type taken from the
 * arguments that newInstance sets. A success replaces the whole list and shows the state view only
 * when the list is empty. An error shows the error state only while nothing is listed yet.
 * requireArguments throws for an instance made without arguments.
 */
package com.cb.sayhihomeui.fragment

import app.handlers.NavClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.HttpCallback
import com.cb.sayhibaseres.MultipleView
import com.cb.sayhihomeui.R
import com.cb.sayhihomeui.adapter.RankHeaderAdapter
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.RankListData
import com.net.httpworker.model.HomeModel

/**
 * One rank list (type 0 the day's, 1 the week's), from the server; an error shows a retry.
 */
class RankFragment : Fragment() {
    /**
     * Created with the context on first use, in onViewCreated.
     */
    private val adapter by lazy { RankHeaderAdapter(context) }
    private var multipleView: MultipleView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_rank, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.rv_rank).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@RankFragment.adapter
        }
        multipleView = view.findViewById(R.id.multiple_view)
        multipleView?.setListener { onViewClicked(this, multipleView!!) }
        view.findViewById<View>(R.id.iv_back).setOnClickListener(NavClickListener(this, 5))
        load()
    }

    private fun load() {
        // Each load makes a new HomeModel bound to the view's lifecycle; a missing type reads as
        // 0.
        HomeModel(viewLifecycleOwner.lifecycle).loadRank(requireArguments().getInt("type"), object : HttpCallback<RankListData>() {
            override fun onSuccess(response: BaseResponse<RankListData>?) {
                // Clearing first makes a retry replace the list rather than add to it.
                adapter.clear()
                adapter.addAll(response?.data?.list ?: emptyList())
                multipleView?.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
            }

            override fun onError(e: Throwable) {
                // An error after a list was shown keeps that list.
                if (adapter.itemCount > 0) return
                multipleView?.setNoticeText(R.string.refresh_error)
                multipleView?.setImageViewResource(R.drawable.icon_net_error)
                multipleView?.setRefreshVisible(false)
                multipleView?.visibility = View.VISIBLE
            }
        })
    }

    companion object {
        /**
         * Stores the type under the key that load reads.
         */
        fun newInstance(type: Int) = RankFragment().apply { arguments = Bundle().apply { putInt("type", type) } }

        /** Retry. */
        @JvmStatic
        fun onViewClicked(fragment: RankFragment, view: View) {
            fragment.multipleView?.visibility = View.GONE
            fragment.load()
        }

        /** Closes the rank. */
        @JvmStatic
        fun onActionClicked(fragment: RankFragment, view: View) {
            // Finishes the hosting activity; a detached fragment has none, and then nothing
            // happens.
            fragment.activity?.finish()
        }
    }
}
