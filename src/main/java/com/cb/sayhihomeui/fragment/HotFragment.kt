/*
 * Loads anchors into a two-column grid page by page, filtered by a country and a label.
 * onItemSelected, the filter popup and onHotTabClick each set countryCode or labelId and reload
 * from page 1. The presenter's language list fills the country tabs and the popup and starts the
 * first load, and its label list fills the label row. load, the scroll listener and the result
 * callbacks share page and loading: load sets them, and onListLoaded or onAnchorNetError clear
 * loading again.
 */
package com.cb.sayhihomeui.fragment

import app.handlers.ResultConsumer
import app.ui.clicks.ClickDispatcher
import app.ui.listener.ActionClickListener
import app.ui.listener.TrackingClickListener
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cb.home.HotPresenter
import com.cb.sayhibaseres.MultipleView
import com.cb.sayhihomeui.R
import com.cb.sayhihomeui.activity.RankActivity
import com.cb.sayhihomeui.adapter.CountryAdapter
import com.cb.sayhihomeui.adapter.HotAnchorAdapter
import com.cb.sayhihomeui.dialog.LanguageFilterPopupA
import com.library.common.structure.BaseMvpFragment
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.CountryBean
import com.net.httpworker.entity.HomeLabel
import hotview.HotView
import y3.HotFragmentClickListener

/**
 * The home grid: anchors two by two, the first four countries as tabs (the user's own preselected), the labels,
 * the country filter, the rank, and the switch to the B list. The next page comes when the end is near.
 */
class HotFragment : BaseMvpFragment<HotPresenter, HotView>(), HotView {
    private var adapter: HotAnchorAdapter? = null
    private var countryAdapter: CountryAdapter? = null
    private var popup: LanguageFilterPopupA? = null
    private var multipleView: MultipleView? = null
    private var labelLayout: android.view.ViewGroup? = null
    /**
     * Country sent with every request; it stays ALL until onLanguageList picks one.
     */
    private var countryCode: String? = "ALL"
    /**
     * Label sent with every request; 0 when no label tab is chosen, as onHotTabClick sets it.
     */
    private var labelId = 0
    private var page = 1
    private var loading = false

    override fun getLayoutResId(): Int = R.layout.fragment_hot

    override fun createPresenter(): HotPresenter? = initPresenter(HotPresenter::class.java)

    override fun initView(savedInstanceState: Bundle?) {
        val root = requireView()
        adapter = HotAnchorAdapter(context)
        val grid = root.findViewById<RecyclerView>(R.id.rv_anchor)
        grid.layoutManager = GridLayoutManager(context, 2)
        grid.adapter = adapter
        grid.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val last = (recyclerView.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
                // Here adapter is the fragment's field, because the listener has no such member.
                // The next page is asked for only when scrolling down, with no request in flight
                // and one of the last two cells visible: with 10 cells, index 8 visible gives 8 >=
                // 8 and load(page + 1).
                if (!loading && dy > 0 && last >= (adapter?.itemCount ?: 0) - 2) load(page + 1)
            }
        })
        countryAdapter = CountryAdapter(context).apply { setOnItemClickListener(HotFragmentClickListener(this@HotFragment)) }
        root.findViewById<RecyclerView>(R.id.rv_country).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Inside apply, this assigns the RecyclerView's adapter property, not the fragment's
            // field.
            adapter = countryAdapter
        }
        labelLayout = root.findViewById(R.id.ll_labels)
        multipleView = root.findViewById(R.id.multiple_view)
        multipleView?.setListener { onRefreshClick(this, multipleView!!) }
        root.findViewById<View>(R.id.rank_btn).setOnClickListener(ClickDispatcher(this, 1))
        root.findViewById<View>(R.id.iv_mode).setOnClickListener(TrackingClickListener(this, 3))
        root.findViewById<View>(R.id.iv_filter).setOnClickListener { view ->
            popup?.showLangagePopup(countryCode, view, object : LanguageFilterPopupA.OnCountrySelectListener {
                override fun onSelect(country: CountryBean) {
                    popup?.dismissDialog()
                    // Moves the tab selection to the picked country so tabs and popup agree, then
                    // reloads from page 1 with the label kept.
                    countryAdapter?.updateSelectIndex(country.code)
                    countryCode = country.code
                    load(1)
                }
            })
        }
    }

    /**
     * Nothing is requested here; in this class the first load(1) comes from onLanguageList.
     */
    override fun initData() {
    }

    /**
     * Sets loading and the page before the answer arrives, so the scroll listener waits. Page 1
     * clears the grid so a new filter starts empty, and the current labelId goes with every page.
     */
    private fun load(page: Int) {
        loading = true
        this.page = page
        if (page == 1) adapter?.clear()
        presenter?.getAnchorList(page, countryCode, true, labelId)
    }

    override fun onLanguageList(languages: MutableList<CountryBean>?, newLanguages: MutableList<CountryBean>?) {
        // A null or empty list changes nothing: the tabs, the popup and ALL stay, and no load
        // starts.
        if (newLanguages.isNullOrEmpty()) return
        countryAdapter?.clear()
        countryAdapter?.addAll(newLanguages)
        countryAdapter?.selectUserCountry()
        val userCountry = prefs.PreferencesHolder.getInstance().store.getString("user_country_name", "")
        // The stored country name is compared with each country's name ignoring case, so india
        // matches India; when none matches, the first country is used.
        countryCode = (newLanguages.firstOrNull { it.name.equals(userCountry, true) } ?: newLanguages[0]).code
        // Rebuilt with the full list each time the languages arrive.
        popup = LanguageFilterPopupA().apply { setData(newLanguages) }
        load(1)
    }

    override fun onAnchorList(isManual: Boolean, list: List<AnchorBean>?, isRecommond: Boolean) {
        // A null list becomes an empty one, so the consumer always gets a list.
        ResultConsumer(this, 1).accept(list ?: emptyList<AnchorBean>())
    }

    override fun onLabelList(labels: MutableList<HomeLabel>?) {
        // Labels that arrive before initView have no row to go into and are dropped.
        val layout = labelLayout ?: return
        layout.removeAllViews()
        labels?.forEach { label ->
            val tab = layoutInflater.inflate(R.layout.item_home_label, layout, false) as TextView
            tab.text = label.name
            // The tag carries the label id; onHotTabClick casts it to Int and compares it with
            // labelId to mark the chosen tab.
            tab.tag = label.id
            tab.setOnClickListener(ActionClickListener(this, 6))
            layout.addView(tab)
        }
    }

    override fun onAnchorNetError() {
        loading = false
        // With cells already shown, an error only clears loading and leaves the grid and the state
        // view as they are.
        if ((adapter?.itemCount ?: 0) > 0) return
        multipleView?.setNoticeText(R.string.refresh_error)
        multipleView?.setImageViewResource(R.drawable.icon_net_error)
        multipleView?.setRefreshVisible(false)
        multipleView?.visibility = View.VISIBLE
    }

    /**
     * The grid uses no role, likes or box config, so these callbacks do nothing.
     */
    override fun onMyRole(role: Int) {
    }

    override fun onLikeResult(userId: String?, like: Boolean, likeNum: Int) {
    }

    override fun onDayBoxConfig(openBox: Boolean, time: String?) {
    }

    companion object {
        @JvmStatic
        fun onItemSelected(fragment: HotFragment?, position: Int, bean: CountryBean) {
            // A null fragment is ignored.
            fragment ?: return
            // Only the country changes; labelId stays, so the label filter carries over to the new
            // country.
            fragment.countryCode = bean.code
            fragment.load(1)
        }

        @JvmStatic
        fun onListLoaded(fragment: HotFragment, list: List<*>) {
            // Appends the page and clears loading. The empty state shows only when the grid holds
            // nothing, so an empty later page just hides it.
            fragment.loading = false
            @Suppress("UNCHECKED_CAST")
            fragment.adapter?.addAll(list as List<AnchorBean>)
            val empty = (fragment.adapter?.itemCount ?: 0) == 0
            fragment.multipleView?.visibility = if (empty) View.VISIBLE else View.GONE
            if (empty) {
                fragment.multipleView?.setNoticeText(R.string.text_no_data)
                fragment.multipleView?.setImageViewResource(R.drawable.icon_no_content)
                fragment.multipleView?.setRefreshVisible(true)
            }
        }

        @JvmStatic
        fun onRankClick(fragment: HotFragment, view: View) {
            fragment.startActivity(Intent(view.context, RankActivity::class.java))
        }

        @JvmStatic
        fun onHotTabClick(fragment: HotFragment, view: View) {
            val layout = fragment.labelLayout ?: return
            val id = view.tag as Int
            // Tapping the chosen label again clears it: with labelId 3, tag 3 gives 0 and tag 5
            // gives 5.
            fragment.labelId = if (fragment.labelId == id) 0 else id
            // Marks only the tabs whose tag equals the new labelId as selected.
            for (i in 0 until layout.childCount) layout.getChildAt(i).isSelected = layout.getChildAt(i).tag == fragment.labelId
            fragment.load(1)
        }

        @JvmStatic
        fun onRefreshClick(fragment: HotFragment, view: View) {
            // Hides the state view, then load(1) clears the grid and asks again.
            fragment.multipleView?.visibility = View.GONE
            fragment.load(1)
        }

        /** Turns the home grid into the B list. */
        @JvmStatic
        fun onHotBClick(fragment: HotFragment, view: View) {
            (fragment.parentFragment as? HomeFragment)?.show(BHotFragment())
        }
    }
}
