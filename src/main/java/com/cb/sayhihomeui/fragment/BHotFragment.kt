/*
 * Shows anchors one page at a time in a vertical list and asks the presenter for the next page
 * when the user scrolls near the end. The country, the page number and the loading flag are shared
 * by load, the scroll listener and the presenter callbacks. load sets loading and page, and only
 * onAnchorList or onAnchorNetError clear the flag again. Page 1 always clears the list first, so a
 * retry or a new country starts from an empty list.
 */
package com.cb.sayhihomeui.fragment

import app.handlers.ViewClickDispatcher
import app.ui.listener.RouterClickListener
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cb.home.HotPresenter
import com.cb.sayhibaseres.MultipleView
import com.cb.sayhihomeui.R
import com.cb.sayhihomeui.activity.RankActivity
import com.cb.sayhihomeui.adapter.HotAnchorAdapterB
import com.library.common.structure.BaseMvpFragment
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.CountryBean
import com.net.httpworker.entity.HomeLabel
import hotview.HotView

/**
 * The B list of the home tab: the anchors of the user's country one under another, page by page.
 */
class BHotFragment : BaseMvpFragment<HotPresenter, HotView>(), HotView {
    /**
     * Created with the fragment's context on first use, which is in initView when it is set on the
     * list.
     */
    private val adapter by lazy { HotAnchorAdapterB(context) }
    private var multipleView: MultipleView? = null
    /**
     * Country sent with every request; onLanguageList replaces it before the first load.
     */
    private var countryCode: String? = "ALL"
    private var page = 1
    private var loading = false

    override fun getLayoutResId(): Int = R.layout.fragment_b_hot

    override fun createPresenter(): HotPresenter? = initPresenter(HotPresenter::class.java)

    override fun initView(savedInstanceState: Bundle?) {
        val root = requireView()
        root.findViewById<RecyclerView>(R.id.rv_anchor).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@BHotFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    // Inside apply, the name adapter is the RecyclerView's own nullable property,
                    // the same HotAnchorAdapterB set above. The next page is asked for only when
                    // scrolling down, with no request in flight and one of the last two rows
                    // visible: with 20 rows, index 18 visible gives 18 >= 18 and load(page + 1).
                    if (!loading && dy > 0 && last >= adapter!!.itemCount - 2) load(page + 1)
                }
            })
        }
        multipleView = root.findViewById(R.id.multiple_view)
        multipleView?.setListener { onActionClicked(this, multipleView!!) }
        root.findViewById<View>(R.id.rank_btn).setOnClickListener(ViewClickDispatcher(this, 3))
        root.findViewById<View>(R.id.iv_mode).setOnClickListener(RouterClickListener(this, 5))
    }

    /**
     * Nothing is requested here; in this class the first load(1) comes from onLanguageList.
     */
    override fun initData() {
    }

    /**
     * Marks a request in flight and records the page before the answer arrives, so the scroll
     * listener asks no more until a callback clears loading.
     */
    private fun load(page: Int) {
        loading = true
        this.page = page
        if (page == 1) adapter.clear()
        presenter?.getAnchorList(page, countryCode, true, 0)
    }

    override fun onLanguageList(languages: MutableList<CountryBean>?, newLanguages: MutableList<CountryBean>?) {
        val code = prefs.PreferencesHolder.getInstance().countryCode
        // Picks the stored country if it is among newLanguages, else the first of them, else ALL.
        // Stored IN with [US, IN] gives IN, stored BR gives US, and a null or empty list gives
        // ALL.
        countryCode = newLanguages?.firstOrNull { it.code == code }?.code ?: newLanguages?.firstOrNull()?.code ?: "ALL"
        load(1)
    }

    override fun onAnchorList(isManual: Boolean, list: List<AnchorBean>?, isRecommond: Boolean) {
        loading = false
        adapter.addAll(list ?: emptyList())
        // The empty state shows only when nothing is listed at all; an empty later page keeps the
        // rows and hides it.
        showState(adapter.itemCount == 0, R.string.text_no_data, R.drawable.icon_no_content)
    }

    override fun onAnchorNetError() {
        loading = false
        // An error with rows already listed hides the state view and keeps the rows.
        showState(adapter.itemCount == 0, R.string.refresh_error, R.drawable.icon_net_error)
    }

    private fun showState(show: Boolean, text: Int, image: Int) {
        multipleView?.visibility = if (show) View.VISIBLE else View.GONE
        multipleView?.setNoticeText(text)
        multipleView?.setImageViewResource(image)
        // The retry shows after an error (true hides it).
        multipleView?.setRefreshVisible(text != R.string.refresh_error)
    }

    /**
     * The B list uses no labels, role, likes or box config, so these HotView callbacks do nothing.
     */
    override fun onLabelList(labels: MutableList<HomeLabel>?) {
    }

    override fun onMyRole(role: Int) {
    }

    override fun onLikeResult(userId: String?, like: Boolean, likeNum: Int) {
    }

    override fun onDayBoxConfig(openBox: Boolean, time: String?) {
    }

    companion object {
        /** The rank button. */
        @JvmStatic
        fun onViewClicked(fragment: BHotFragment, view: View) {
            fragment.startActivity(Intent(view.context, RankActivity::class.java))
        }

        /** Retry after an empty list or an error. */
        @JvmStatic
        fun onActionClicked(fragment: BHotFragment, view: View) {
            // Hides the state view, then load(1) clears the list and asks for the first page
            // again.
            fragment.multipleView?.visibility = View.GONE
            fragment.load(1)
        }

        /** Back to the grid. */
        @JvmStatic
        fun onBHotClick(fragment: BHotFragment, view: View) {
            (fragment.parentFragment as? HomeFragment)?.show(HotFragment())
        }

        /** Reloads the list from its first page. */
        @JvmStatic
        fun onBHotActionClick(fragment: BHotFragment, view: View) {
            // Unlike onActionClicked, this leaves the state view as it is until the answer
            // arrives.
            fragment.load(1)
        }
    }
}
