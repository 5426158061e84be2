/*
 * Lists the user's call records page by page with pull-to-refresh and load-more. initData starts
 * an auto refresh. onRefresh and onLoadMore set the page and call getCallLogs. The response goes
 * to setCallogsData, and a failure goes to setOnNetError; both close the refresh layout's pending
 * state and choose between the list, the empty view and the error view. The multipleView overlay
 * also serves as a retry button.
 */
package com.cb.sayhimineui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.cb.base.BaseActivity
import com.cb.sayhimineui.R
import com.cb.sayhimineui.adapter.CallLogsAdapter
import com.cb.sayhimineui.databinding.ActivityCallLogsBinding
import com.library.common.http.BaseResponse
import com.library.common.structure.BaseNoUIPresenter
import com.net.httpworker.entity.CallRecordData
import com.net.httpworker.repository.UserRepo
import ui.BaseView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import callback.HttpCallback
import network.RequestParams
import toast.ToastHelper
import bc.LifecycleTransformer

/**
 * @desc: Call Logs
 */
class CallLogsActivity : BaseActivity<BaseNoUIPresenter, BaseView>(), OnRefreshLoadMoreListener {

    private lateinit var viewBinding: ActivityCallLogsBinding

    /**
     * 1-based. It is reset to 1 on refresh and incremented before each load-more request, and
     * taken back when that request fails.
     */
    private var page = 1
    /**
     * ERROR and EMPTY only choose the branch in setNetErrorOrEmptyView.
     */
    private val ERROR = 100
    private val EMPTY = 101
    private lateinit var callLogsAdapter: CallLogsAdapter

    override fun getLayoutResId(): Int = R.layout.activity_call_logs

    override fun initData() {
        viewBinding.refreshLayout.autoRefresh()
    }

    override fun initViewBinding(view: View) {
        viewBinding = ActivityCallLogsBinding.bind(view)
    }

    override fun initView(savedInstanceState: Bundle?) {
        toolBarTitle.setText(R.string.mine_call_log)
        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(this)
        val layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.layoutManager = layoutManager
        callLogsAdapter = CallLogsAdapter(this)
        viewBinding.recyclerView.adapter = callLogsAdapter
        // Tapping the overlay reruns initData, which triggers a new auto refresh, and hides the
        // overlay.
        viewBinding.multipleView.setOnClickListener {
            initData()
            viewBinding.multipleView.visibility = View.GONE
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getCallLogs()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        getCallLogs()
    }

    /**
     * The only request parameter is the current page. The subscription is composed with
     * LifecycleTransformer(this), and its callbacks route to setCallogsData or setOnNetError.
     */
    private fun getCallLogs() {
        UserRepo.api()
            .getCallRecords(RequestParams().apply {
                put("page", page)
            }.build())
            .compose(LifecycleTransformer(this))
            .subscribe(object : HttpCallback<CallRecordData?>() {
                override fun onSuccess(response: BaseResponse<CallRecordData?>) {
                    setCallogsData(response.data)
                }

                override fun onError(e: Throwable) {
                    setOnNetError()
                }
            })
    }

    /**
     * Page 1 replaces the list, and a null or empty result clears it and shows the empty view.
     * Later pages append their records. An empty later page ends load-more with no more data while
     * page keeps its incremented value; for example, an empty page 3 leaves page at 3.
     */
    private fun setCallogsData(data: CallRecordData?) {
        val list = data?.records
        if (page == 1) {
            if (list != null && list.size > 0) {
                callLogsAdapter.clear()
                callLogsAdapter.addAll(list)
                viewBinding.multipleView.visibility = View.GONE
            } else {
                callLogsAdapter.clear()
                setNetErrorOrEmptyView(EMPTY)
            }
            viewBinding.refreshLayout.finishRefresh()
        } else {
            if (list != null && list.size > 0) {
                viewBinding.refreshLayout.finishLoadMore()
                callLogsAdapter.addAll(list)
            } else {
                viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    /**
     * A failed first page clears the list and shows the error view. A failed later page steps page
     * back, so if loading page 4 fails the next load-more asks for page 4 again. The toast shows
     * in both cases.
     */
    private fun setOnNetError() {
        if (page == 1) {
            viewBinding.refreshLayout.finishRefresh()
            callLogsAdapter.clear()
            setNetErrorOrEmptyView(ERROR)
        } else {
            page--
            viewBinding.refreshLayout.finishLoadMore()
        }
        ToastHelper.getInstance().show(R.string.net_error)
    }

    /**
     * Any code other than ERROR is treated as empty. The error view hides the refresh control, and
     * the empty view shows it.
     */
    private fun setNetErrorOrEmptyView(errorOrEmpty: Int) {
        if (errorOrEmpty == ERROR) {
            viewBinding.multipleView.setNoticeText(R.string.refresh_error)
            viewBinding.multipleView.setImageViewResource(R.drawable.icon_net_error)
            viewBinding.multipleView.setRefreshVisible(false)
        } else {
            viewBinding.multipleView.setNoticeText(R.string.text_no_data)
            viewBinding.multipleView.setImageViewResource(R.drawable.icon_no_content)
            viewBinding.multipleView.setRefreshVisible(true)
        }
        viewBinding.multipleView.visibility = View.VISIBLE
    }
}
