/*
 * Shows the match history in a two-column staggered grid backed by MatchingPresenter. initData
 * subscribes to the presenter's history data and then requests it. Each result replaces the
 * adapter's contents, shows the empty notice when nothing came back and ends the refresh
 * indicator. Pulling to refresh hides the notice and asks again. The notice's own listener reloads
 * through the refresh layout.
 */
package com.cb.sayhimatchui

import app.ui.listener.ActionClickListener
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cb.base.BaseActivity
import com.cb.match.MatchingPresenter
import com.cb.sayhibaseres.databinding.CommonToolBarWhiteBinding
import com.cb.sayhimatchui.adapter.MatchHistoryAdapter
import com.cb.sayhimatchui.databinding.ActivityMatchHistoryBinding
import com.net.httpworker.entity.AnchorBean
import matchview.MatchView

class MatchHistoryActivity : BaseActivity<MatchingPresenter, MatchView>() {
    /**
     * Exposes the private back handler as a static method that takes the activity, and forwards
     * the call to it.
     */
    companion object {
        @JvmStatic
        fun onBackClick(activity: MatchHistoryActivity, v: View?) = activity.onBackClick(v)
    }

    private var viewBinding: ActivityMatchHistoryBinding? = null
    private var titleBarBinding: CommonToolBarWhiteBinding? = null

    private val adapter: MatchHistoryAdapter by lazy {
        MatchHistoryAdapter(this)
    }

    override fun getLayoutResId() = R.layout.activity_match_history

    override fun initViewBinding(viewRoot: View?) {
        viewBinding = viewRoot?.let { ActivityMatchHistoryBinding.bind(it) }
        // The title bar is bound from the same root view as the main layout.
        titleBarBinding = viewBinding?.root?.let { CommonToolBarWhiteBinding.bind(it) }
    }

    override fun createPresenter(): MatchingPresenter? {
        return initPresenter(MatchingPresenter::class.java)
    }

    override fun initData() {

        // The observer is registered before matchHistory is called, so the first result is
        // delivered to onHistoryLoaded. It is tied to this activity's lifecycle.
        presenter?.getMatchHistoryData()?.observe(this) {
            onHistoryLoaded(it)
        }
        presenter?.matchHistory()
    }

    override fun initView(savedInstanceState: Bundle?) {

        titleBarBinding?.toolBarTitle?.text = getString(R.string.str_history)
        viewBinding?.let {
            it.recyclerView.layoutManager =
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            it.recyclerView.adapter = adapter

            titleBarBinding?.toolbarBackLayout?.setOnClickListener(ActionClickListener(this, 12))
            it.refreshLayout.setOnRefreshListener {
                viewBinding?.multipleView?.visibility = View.GONE
                presenter?.matchHistory()
            }
            // Retrying from the notice starts the layout's refresh, so the reload goes through the
            // same path as a pull.
            it.multipleView.setListener { autoRefresh() }
        }
    }

    private fun onHistoryLoaded(list: List<AnchorBean>) {
        // Clearing first makes each result replace the list instead of adding to it.
        adapter.clear()
        adapter.addAll(list)
        if (adapter.itemCount <= 0) {
            onEmptyView()
        }
        // This runs on every result, including the first load when no pull was made.
        viewBinding?.refreshLayout?.finishRefresh()
    }

    private fun onBackClick(v: View?) {
        finish()
    }

    fun onEmptyView() {
        viewBinding?.multipleView?.apply {
            setNoticeText(R.string.no_content)
            setImageViewResource(R.drawable.icon_no_content)
            setRefreshVisible(false)
            visibility = View.VISIBLE
        }
    }

    private fun autoRefresh() {
        viewBinding?.refreshLayout?.autoRefresh()
    }
}
