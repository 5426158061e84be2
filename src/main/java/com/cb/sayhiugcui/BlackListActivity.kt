/*
 * Shows the presenter's blacklist LiveData in a list. Refresh and load-more gestures call the
 * presenter, and each emitted list replaces the adapter content.
 */
package com.cb.sayhiugcui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.BaseActivity
import com.cb.ugc.BlackListPresenter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import toast.ToastHelper
import ui.BaseView

/**
 * The blacklist: the blocked users by page (pull to refresh, scroll on to load more); a row's remove button
 * unblocks that user.
 */
@Route(path = "/ugc/blacklist/activity")
class BlackListActivity : BaseActivity<BlackListPresenter, BaseView>() {
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var adapter: BlackListAdapter

    override fun getLayoutResId(): Int = R.layout.activity_blacklist

    override fun createPresenter(): BlackListPresenter? = initPresenter(BlackListPresenter::class.java)

    override fun initView(savedInstanceState: Bundle?) {
        toolBarTitle.setText(R.string.blacklist)
        refreshLayout = findViewById(R.id.refresh_layout)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter gets the presenter so its rows can act on it.
        adapter = BlackListAdapter(this, presenter)
        recyclerView.adapter = adapter
        refreshLayout.setOnRefreshListener { presenter?.refresh() }
        refreshLayout.setOnLoadMoreListener { presenter?.loadMore() }
    }

    override fun initData() {
        presenter?.blackListData?.observe(this) { list ->
            adapter.clear()
            adapter.addAll(list ?: emptyList())
            // Both spinners are stopped because the observer cannot tell whether a refresh or a
            // load-more produced the list.
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
            findViewById<View>(R.id.tv_empty).visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        }
        presenter?.netErrorLd?.observe(this) { error ->
            if (error) ToastHelper.getInstance().show(R.string.net_error)
        }
        // The first request runs after both observers are attached, so its result and errors are
        // caught.
        presenter?.refresh()
    }
}
