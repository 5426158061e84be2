/*
 * Loads page 1 of the video history through ChatModel into the adapter and handles likes from the
 * rows, writing the like count the server returns into the tapped row. Load failures show the
 * multiple view; like failures show a toast. The error view's listener is given the binding, and
 * retry finds this activity again through the root view's context to load once more.
 */
package com.cb.sayhiimkit.ui

import androidx.camera.core.impl.utils.futures.CallbackAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import callback.HttpCallback
import com.cb.base.BaseActivity
import com.cb.sayhiimkit.R
import com.cb.sayhiimkit.adapter.HistoryRecordAdapter
import com.cb.sayhiimkit.databinding.ActivityHistoryRecordBinding
import com.library.common.http.BaseResponse
import com.library.common.structure.BaseNoUIPresenter
import com.net.httpworker.entity.HistoryRecord
import com.net.httpworker.entity.HistoryRecordData
import com.net.httpworker.model.ChatModel
import toast.ToastHelper
import ui.BaseView

/**
 * The anchors' videos from the server: play, report and like each. A failed load shows the error view, whose
 * refresh loads again.
 */
class HistoryRecordActivity : BaseActivity<BaseNoUIPresenter, BaseView>() {
    /**
     * Bound from the content view; initView and everything after it read it.
     */
    lateinit var binding: ActivityHistoryRecordBinding
        private set
    val adapter = HistoryRecordAdapter()
    /**
     * Lazy, so the model tied to this activity's lifecycle is built at the first load.
     */
    private val model by lazy { ChatModel(lifecycle) }

    override fun createPresenter(): BaseNoUIPresenter? = null

    override fun getLayoutResId(): Int = R.layout.activity_history_record

    override fun initViewBinding(contentView: View?) {
        binding = ActivityHistoryRecordBinding.bind(contentView!!)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.ivBack.setOnClickListener { finish() }
        binding.rvHistory.layoutManager = LinearLayoutManager(this)
        binding.rvHistory.adapter = adapter
        binding.multipleView.listener = CallbackAdapter(binding, 6)
        // Only the position is used; the other two arguments are ignored.
        adapter.onLikeAction = { _, pos, _ -> like(pos) }
    }

    override fun initData() = load()

    private fun load() {
        // Each load hides the error view first, so a retry clears the old error until the new
        // result comes.
        binding.multipleView.visibility = View.GONE
        model.loadVideoHistory(1, object : HttpCallback<HistoryRecordData>() {
            override fun onSuccess(response: BaseResponse<HistoryRecordData>?) {
                // A null data or list becomes an empty list, so a success without a list clears
                // the rows; toMutableList makes a new list for the adapter.
                if (response?.isSuccess == true) adapter.setNewData(response.data?.list.orEmpty().toMutableList())
                else showError()
            }

            override fun onError(e: Throwable) = showError()
        })
    }

    private fun showError() {
        binding.multipleView.setNoticeText(R.string.net_error)
        binding.multipleView.setRefreshVisible(false)
        binding.multipleView.visibility = View.VISIBLE
    }

    /** Likes the video at pos, or takes the like back, and shows the count the server gives. */
    private fun like(pos: Int) {
        // A position outside the current data makes the tap do nothing.
        val record = adapter.data.getOrNull(pos) ?: return
        model.likeVideo(record.video_id, object : HttpCallback<HistoryRecord>() {
            override fun onSuccess(response: BaseResponse<HistoryRecord>?) {
                val video = response?.data
                // The returned count goes into the tapped position along with the response's
                // anchor id; a failure or missing data shows the server's message instead.
                if (response?.isSuccess == true && video != null) adapter.updateLikeCount(video.anchor_id, pos, video.like_count)
                else ToastHelper.getInstance().show(response?.errorMsg)
            }

            override fun onError(e: Throwable) = ToastHelper.getInstance().show(R.string.net_error)
        })
    }

    companion object {
        @JvmStatic
        fun retry(binding: ActivityHistoryRecordBinding) {
            (binding.root.context as? HistoryRecordActivity)?.load()
        }
    }
}
