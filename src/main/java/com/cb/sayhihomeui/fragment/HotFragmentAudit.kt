/*
 * Shows a swipeable card stack of anchors for one country code, loaded page by page through
 * HotPresenter, along with a country filter popup, a daily box button and a gift broadcast banner.
 * The country list arrives in onLanguageList, which picks a code and writes it into the
 * presenter's countryCodeLiveData. The observer set up in initData then loads the first page. Each
 * card that leaves the stack checks how many unswiped cards remain and asks for the next page when
 * few are left. Refresh, filter selection and connection state 9015 reset page to 1 and reload.
 * The fields page and country_code are shared by all these paths and go with every request.
 */
package com.cb.sayhihomeui.fragment

import app.handlers.DialogClickListener
import app.ui.clicks.ClickDispatcher
import app.ui.listener.ActionClickListener
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.cb.advert.AdvertFactory
import com.cb.home.HotPresenter
import com.cb.report.AnalyticsTracker
import com.cb.router.provider.SignServiceProvider
import com.cb.router.service.sign.IDayBoxCallback
import com.cb.sayhibaseres.SuperLikeDialog
import com.cb.sayhihomeui.R
import com.cb.sayhihomeui.activity.RankActivity
import com.cb.sayhihomeui.adapter.CountryAdapter
import com.cb.sayhihomeui.adapter.HotAnchorAdapterAudit
import com.cb.sayhihomeui.databinding.FragmentHotAAuditBinding
import com.cb.sayhihomeui.dialog.LanguageFilterPopupA
import com.gyf.immersionbar.ImmersionBar
import com.library.common.dialogmanager.ActivityController
import com.library.common.dialogmanager.DialogManager
import com.library.common.ext.visible
import com.library.common.structure.BaseMvpFragment
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.BroadcastDataList
import com.net.httpworker.entity.CountryBean
import com.net.httpworker.entity.HomeLabel
import com.ui.view.cardstack.CardStackLayoutManager
import com.ui.view.cardstack.Direction
import com.ui.view.cardstack.StackFrom
import com.ui.view.cardstack.SwipeableMethod
import event.ConnectionStatusEvent
import cardstack.CardStackListener
import userinfo.DayBoxState
import prefs.PreferencesHolder
import ads.AdCallbackAdapter
import ads.AdInfo
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import hotview.HotView
import app.manager.AppManager
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as the HotView whose overridden callbacks receive lists, errors, role and day box config,
 * and as the CardStackListener handed to manager.
 */
class HotFragmentAudit : BaseMvpFragment<HotPresenter, HotView>(), HotView, CardStackListener {
    /**
     * Set in initViewBinding; every access goes through ?. so any call made while it is null does
     * nothing.
     */
    private var viewBinding: FragmentHotAAuditBinding? = null
    private var adapter: HotAnchorAdapterAudit? = null
    private var popup: LanguageFilterPopupA? = null
    private var countryAdapter: CountryAdapter? = null
    /**
     * Built on first use with this fragment as its listener, so card events from the stack arrive
     * in the onCard* methods below.
     */
    private val manager: CardStackLayoutManager by lazy {
        CardStackLayoutManager(context, this)
    }

    /**
     * Starts as "ALL" and is replaced by onLanguageList, a filter selection or the recommend
     * fallback in onAnchorList; it goes with every page request and analytics event.
     */
    private var country_code: String? = "ALL"
    /**
     * 1-based page index: set back to 1 on refresh, filter, reconnect or recommend results, and
     * incremented in onCardDisappeared before loading more.
     */
    private var page: Int = 1

    private val showData by lazy { mutableListOf<String>() }
    private fun countShowData(recyclerView: RecyclerView?) {
        val list = adapter?.list
        val visibleItems = list?.let { AnalyticsTracker.visibleItems(recyclerView, it) }
        val anchors = visibleItems?.map { it.id.toString() }?.toMutableList()
        anchors?.takeIf { it.isNotEmpty() }?.let {
            showData.addAll(it)
        }

        if (showData.size >= 10) {
            AnalyticsTracker.track("anchor_list_page_show", mutableMapOf<String, Any>("anchor_id_show" to showData))
            showData.clear()
        }
    }



    override fun getLayoutResId(): Int = R.layout.fragment_hot_a_audit

    override fun initViewBinding(view: View?) {
        viewBinding = view?.let { FragmentHotAAuditBinding.bind(it) }
    }
    override fun createPresenter(): HotPresenter? = initPresenter(HotPresenter::class.java)

    /**
     * Each value posted to countryCodeLiveData loads the current page for that code with isManual
     * false; observing with this fragment ties the observer to the fragment's lifecycle.
     */
    override fun initData() {
        presenter?.countryCodeLiveData?.observe(this, Observer {
            presenter?.getAnchorListForCard(page, it, false)
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        isNeedEventBus = true
        adapter = HotAnchorAdapterAudit(context)
        countryAdapter = CountryAdapter(context)
        // Reloads page 1 without clearing first; the adapter is already empty whenever this view
        // is showing, because onEmptyView and onNetError clear it before making it visible.
        viewBinding?.multipleView?.setListener {
            page = 1
            presenter?.getAnchorListForCard(page, country_code, true)
        }


        // Pushes the title below the status bar by padding its top with the status bar height.
        viewBinding?.titleLayout?.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0)
        // Stack layout: cards stack from the bottom with three visible, each lower card offset by
        // 10 and scaled by 0.95, and a card rotates up to 90 degrees while dragged.
        manager.setStackFrom(StackFrom.Bottom)
        manager.setVisibleCount(3)
        manager.setTranslationInterval(10.0f)
        manager.setScaleInterval(0.95f)
        manager.setSwipeThreshold(0.3f)
        manager.setMaxDegree(90.0f)
        // Only left and right are swipe directions, which matches onCardDragging, where only these
        // two light up an overlay.
        manager.setDirections(
            arrayListOf(
                Direction.Left,
                Direction.Right,
            ))
        manager.setCanScrollHorizontal(true)
        manager.setCanScrollVertical(true)
        manager.setSwipeableMethod(SwipeableMethod.AutomaticAndManual)
        manager.setOverlayInterpolator(AccelerateInterpolator())

        viewBinding?.cardStackView?.setLayoutManager(manager)
        viewBinding?.cardStackView?.setAdapter(adapter);

        viewBinding?.rankBtn?.setOnClickListener(ClickDispatcher(this, 2))

        viewBinding?.dayBoxBtn?.setOnClickListener(DialogClickListener(this, 4))
        viewBinding?.dayBoxStatusTv?.setOnClickListener(ActionClickListener(this, 7))


        // popup stays null until onLanguageList builds it, so a tap before the country list
        // arrives does nothing.
        viewBinding?.ivFilter?.setOnClickListener {
            popup?.showLangagePopup(country_code, it!!, object : LanguageFilterPopupA.OnCountrySelectListener {
                override fun onSelect(country: CountryBean) {
                    // Selection order: mark the country in countryAdapter, store its code, close
                    // the popup, log the list name, then drop the old cards and reload page 1 so
                    // the new country's cards don't mix with the old ones.
                    countryAdapter?.updateSelectIndex(country.code)
                    country_code = country.code
                    JSONObject().put("country", country_code)
                    popup?.dismissDialog()

                    AnalyticsTracker.track(
                        "anchor_list_page", mutableMapOf<String, Any>(
                            "list_name" to (country_code ?: "")
                        )
                    )
                    adapter?.clear()
                    page = 1
                    presenter?.getAnchorListForCard(page, country_code, true)
                }
            })

        }
    }

    /**
     * Null or empty newLanguages returns early, leaving popup null, country_code unchanged and no
     * load triggered. The saved code wins only if it appears in the list: with saved "X" and list
     * [A, B], country_code becomes A.
     */
    override fun onLanguageList(languages: MutableList<CountryBean>?, newLanguages: MutableList<CountryBean>?) {
        if (newLanguages.isNullOrEmpty()) return
        countryAdapter?.addAll(newLanguages)
        countryAdapter?.selectUserCountry()
        val countryCode = PreferencesHolder.getInstance().countryCode
        val list = newLanguages.filter { it.code == countryCode }
        country_code = if (list.isEmpty()) {
            newLanguages.get(0).code
        } else {
            countryCode
        }

        // Setting the LiveData value fires the observer from initData, which requests the first
        // page for this code.
        presenter?.countryCodeLiveData?.value = country_code
        // The popup is only built while the fragment has a context, and its data is set right
        // after.
        popup = if (context != null) LanguageFilterPopupA() else null
        popup?.setData(newLanguages)
    }

    /**
     * Results are appended to the cards already in the stack. With isRecommond, page goes back to
     * 1, country_code falls back to the country adapter's first entry or the saved code, and
     * noUserTv shows for 3000 ms.
     */
    override fun onAnchorList(isManual: Boolean, list: List<AnchorBean>?, isRecommond: Boolean) {
        adapter?.addAll(list)
        if (isRecommond) {
            page = 1
            country_code = countryAdapter?.getFirstItem()?.code ?: PreferencesHolder.getInstance().countryCode
            viewBinding?.noUserTv?.visibility = View.VISIBLE
            viewBinding?.noUserTv?.postDelayed({
                viewBinding?.noUserTv?.visibility = View.GONE
            }, 3000)
        } else {
            viewBinding?.noUserTv?.visibility = View.GONE
        }

        adapter?.run {
            // Counts unswiped cards only; with none left, onEmptyView clears the adapter and shows
            // the empty view.
            if (getRealCount() <=0 ) {
                onEmptyView()
            } else {
                viewBinding?.multipleView?.visibility = View.GONE
            }
        }
    }

    override fun onLabelList(labels: MutableList<HomeLabel>?) {
        return
    }

    override fun onAnchorNetError() {
        adapter?.run {
            // Like onAnchorList, this counts only unswiped cards, so a failed next page after the
            // last swipe shows the error view.
            if (getRealCount() <= 0) {
                onNetError()
            } else {
                viewBinding?.multipleView?.visibility = View.GONE
            }
        }
    }

    /**
     * Empty state offers the refresh button; onNetError below shows the same view with the refresh
     * button hidden.
     */
    private fun onEmptyView() {
        adapter?.clear()
        viewBinding?.multipleView?.setNoticeText(R.string.text_no_data)
        viewBinding?.multipleView?.setImageViewResource(R.drawable.icon_no_content)
        viewBinding?.multipleView?.setRefreshVisible(true)
        viewBinding?.multipleView?.visibility = View.VISIBLE
    }

    private fun onNetError() {
        adapter?.clear()
        viewBinding?.multipleView?.setNoticeText(R.string.refresh_error)
        viewBinding?.multipleView?.setImageViewResource(R.drawable.icon_net_error)
        viewBinding?.multipleView?.setRefreshVisible(false)
        viewBinding?.multipleView?.visibility = View.VISIBLE
    }

    /**
     * Fades in the pass or like overlay on the top card as it is dragged, at twice the drag ratio:
     * ratio 0.25 gives alpha 0.5, and ratio 0.5 reaches full alpha. Any other direction clears
     * both overlays.
     */
    override fun onCardDragging(direction: Direction?, ratio: Float) {
        val like_img = manager.topView?.findViewById<ImageView>(R.id.like_img)
        val pass_img = manager.topView?.findViewById<ImageView>(R.id.pass_img)
        if (direction === Direction.Left) {
            like_img?.alpha = 0F
            pass_img?.alpha = ratio * 2F
        } else if (direction === Direction.Right) {
            pass_img?.alpha = 0F
            like_img?.alpha = ratio * 2F
        } else {
            like_img?.alpha = 0F
            pass_img?.alpha = 0F
        }
    }

    override fun onCardSwiped(direction: Direction?) {
        // A swipe to the right likes the card that went away.
        if (direction == Direction.Right) {
            // Reads the item at topPosition - 1, the card just below the current top position:
            // with topPosition 5 it likes item 4's id.
            adapter?.getItem(manager.topPosition - 1)?.let { presenter?.likeAnchor(it.id) }
        }
    }

    override fun onCardRewound() {
    }

    /**
     * A cancelled drag returns the top card, so both overlays go back to invisible.
     */
    override fun onCardCanceled() {
        val like_img = manager.topView?.findViewById<ImageView>(R.id.like_img)
        val pass_img = manager.topView?.findViewById<ImageView>(R.id.pass_img)
        like_img?.alpha = 0F
        pass_img?.alpha = 0F
    }

    /**
     * A card may arrive with alpha left over from an earlier drag; both overlays are reset so it
     * starts clear.
     */
    override fun onCardAppeared(view: View?, position: Int) {
        val like_img = view?.findViewById<ImageView>(R.id.like_img)
        val pass_img = view?.findViewById<ImageView>(R.id.pass_img)
        like_img?.alpha = 0F
        pass_img?.alpha = 0F
    }

    override fun onCardDisappeared(view: View?, position: Int) {
        Log.i("HotFragment", "onCardDisappeared")
        val like_img = view?.findViewById<ImageView>(R.id.like_img)
        val pass_img = view?.findViewById<ImageView>(R.id.pass_img)
        like_img?.alpha = 0F
        pass_img?.alpha = 0F
        // Loads the next page when three or fewer unswiped cards remain: with 20 items and
        // topPosition 17, getRealCount is 3, so page goes up and the next page is requested for
        // the current country.
        if (getRealCount() <= 3) {
            page++
            presenter?.getAnchorListForCard(page, country_code, false)
        }
    }

    /**
     * Cards not yet swiped: itemCount minus topPosition, for example 20 - 17 = 3; 0 when the
     * adapter is null.
     */
    private fun getRealCount(): Int {
        val itemCount = adapter?.itemCount ?: return 0
        return itemCount - manager.topPosition
    }

    /**
     * Each resume logs a page view with the current list name, or "" when country_code is null.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.track(
            "anchor_list_page", mutableMapOf<String, Any>(
                "list_name" to (country_code ?: "")
            )
        )
    }

    /**
     * 更新 角色
     */
    override fun onMyRole(role: Int) {
        // Role 4 hides the rank button with INVISIBLE, which keeps its layout space; the day box
        // views are shown for every role.
        if (role == 4) {
            viewBinding?.rankBtn?.visibility = View.INVISIBLE
        } else {
            viewBinding?.rankBtn?.visibility = View.VISIBLE
        }

        viewBinding?.dayBoxBtn?.visibility = View.VISIBLE
        viewBinding?.dayBoxStatusTv?.visibility = View.VISIBLE
    }

    /**
     * Logs leaving the page with stayDuration and the current list name.
     */
    override fun onPause() {
        super.onPause()
        AnalyticsTracker.track(
            "left_anchor_list_page", mutableMapOf<String, Any>(
                "stay_duration" to stayDuration,
                "list_name" to (country_code ?: "")
            )
        )
    }

    /**
     * Sticky EventBus subscription on the main thread: the last posted BroadcastDataList is
     * delivered even if it was posted before this subscriber registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onReceiveBroadcastEvent(event: BroadcastDataList?) {
        // The banner is shown only when the event carries a gift; tapping it logs the click and
        // opens SuperLikeDialog.
        event?.gift?.let {
            viewBinding?.broadcastView?.visible()
            viewBinding?.broadcastView?.setOnClickListener {
                AnalyticsTracker.track(
                    "click_broadcast", mutableMapOf<String, Any>(
                        "source_page" to "anchor_list_page"
                    )
                )
                SuperLikeDialog().showDialog(requireActivity(), null)
            }
            viewBinding?.broadcastView?.showBroadcast(true, R.color.color_3, it) { _, _ -> }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectionStatusEvent(event: ConnectionStatusEvent?) {
        event ?: return
        // Only state 9015 acts: it closes the popup, drops all cards and reloads page 1 for the
        // current country with isManual false.
        if (event.state == 9015) {
            popup?.dismissDialog()
            adapter?.clear()
            page = 1
            presenter?.getAnchorListForCard(page, country_code, false)
        }
    }

    override fun onLikeResult(userId: String?, like: Boolean, likeNum: Int) {
        return
    }

    override fun onDayBoxConfig(openBox: Boolean, time: String?) {
        // Open box: the label shows the receive text and the animation plays. Otherwise the label
        // shows time, and the animation is paused and reset to its first frame.
        viewBinding?.dayBoxStatusTv?.text = if (openBox) getString(R.string.receive) else time
        if (openBox) {
            viewBinding?.dayBoxBtn?.playAnimation()
        } else {
            viewBinding?.dayBoxBtn?.pauseAnimation()
            viewBinding?.dayBoxBtn?.frame = (viewBinding?.dayBoxBtn?.minFrame as Float).toInt()
        }

        // Show the day box dialog automatically once, except for role 4
        val instance = DayBoxState.getInstance()
        // markOpened runs before the dialog is shown, so later config callbacks see isOpened and
        // don't show it again; isClick false tells the dialog it was not opened by a tap.
        if (!instance.isOpened && PreferencesHolder.getInstance().role != 4) {
            instance.markOpened()
            showDayBoxDialog(false)
        }
    }

    /**
     * Closes the day box dialog and the filter popup along with the view, so neither is left
     * showing over a destroyed fragment view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        SignServiceProvider.dismissDayBoxDialog()
        (this.activity?.window?.decorView as ViewGroup?)?.removeView(viewBinding?.root)
        popup?.dismissDialog()
    }

    private fun showAd() {
        val placementId = AdvertFactory.getAdvert().getPlacementId(0)
        val activity: Activity? = AppManager.instance.currentActivity()
        val isReady = AdvertFactory.getAdvert().isReady(placementId)
        AnalyticsTracker.track(
            "ad_call", mutableMapOf<String, Any>(
                "placement_id" to (placementId ?: ""),
                "adFormat" to "RewardedVideo",
                "placement" to "daily_box_receive",
                "ad_if_ready" to isReady
            )
        )
        if (isReady && activity != null) {
            AdvertFactory.getAdvert().show(placementId, activity, object : AdCallbackAdapter() {
                override fun onAdShow(adInfo: AdInfo?) {
                    AnalyticsTracker.track(
                        "ad_show", mutableMapOf<String, Any>(
                            "placement_id" to (adInfo!!.placementId ?: ""),
                            "adFormat" to (adInfo.adFormat ?: ""),
                            "placement" to "daily_box_receive"
                        )
                    )
                }

                override fun onAdRevenue(adInfo: AdInfo?) {
                    AnalyticsTracker.track(
                        "ad_revenue", mutableMapOf<String, Any>(
                            "countryCode" to (adInfo!!.countryCode ?: ""),
                            "revenue" to adInfo.revenue,
                            "currency" to (adInfo.currency ?: ""),
                            "networkName" to (adInfo.networkName ?: ""),
                            "adUnitild" to (adInfo.adUnitId ?: ""),
                            "adFormat" to (adInfo.adFormat ?: ""),
                            "placement" to "daily_box_receive"
                        )
                    )
                }

                override fun onAdComplete(adInfo: AdInfo?) {
                    AnalyticsTracker.track(
                        "ad_complete", mutableMapOf<String, Any>(
                            "placement_id" to (adInfo!!.placementId ?: ""),
                            "adFormat" to (adInfo.adFormat ?: ""),
                            "placement" to "daily_box_receive"
                        )
                    )
                }

                override fun onAdClose(adInfo: AdInfo?) {
                    viewBinding?.root?.postDelayed({
                        showDayBoxDialog(true)
                    }, 500L)
                }
            })
        } else {
            showDayBoxDialog(true)
        }
    }

    /**
     * Without leftSeconds from the presenter, this asks for a config refresh and shows nothing.
     * Otherwise leftTime <= 0 is passed as the ready flag: leftTime 0 gives true, and 120 gives
     * false with 120 seconds left.
     */
    fun showDayBoxDialog(isClick: Boolean) {
        val leftTime: Long? = presenter?.leftSeconds
        val totalTime: Long? = presenter?.totalSeconds
        if (leftTime == null) {
            presenter?.refreshDayBoxConfig()
            return
        }

        SignServiceProvider.showTreasureBoxDialog(
            this.requireActivity(),
            isClick,
            leftTime <= 0,
            leftTime,
            totalTime,
            presenter?.turntableConfig,
            object : IDayBoxCallback {
                // Refreshes the box config, then queues and shows dialogs through DialogManager;
                // the host activity must be an ActivityController or the cast throws.
                override fun onRefreshDayBoxConfig() {
                    presenter?.refreshDayBoxConfig()
                    DialogManager.getInstance().eventShowDialog(requireActivity() as ActivityController)
                    DialogManager.getInstance().show()
                }
            }
        )
    }

    companion object {
        @JvmStatic
        fun onRankClick(fragment: HotFragmentAudit, view: View) {
            // Opens RankActivity, then logs click_rang to each of the three trackers that is
            // non-null.
            fragment.startActivity(Intent(view.context, RankActivity::class.java))
            AnalyticsTracker.thinkingAnalytics?.track("click_rang", null)
            AnalyticsTracker.firebaseAnalytics?.logEvent("click_rang", null)
            AnalyticsTracker.facebookLogger?.logEvent("click_rang", null)
        }

        /** The day box button. */
        @JvmStatic
        fun onAuditViewClick(fragment: HotFragmentAudit, view: View) {
            AnalyticsTracker.thinkingAnalytics?.track("click_daily_box", null)
            AnalyticsTracker.firebaseAnalytics?.logEvent("click_daily_box", null)
            AnalyticsTracker.facebookLogger?.logEvent("click_daily_box", null)
            // Role 4 still logs the click but gets no dialog, matching the role 4 checks in
            // onMyRole and onDayBoxConfig.
            if (PreferencesHolder.getInstance().role == 4) {
                return
            }
            fragment.showDayBoxDialog(true)
        }

        /** The day box's status text. */
        @JvmStatic
        fun onDayBoxStatusClick(fragment: HotFragmentAudit, view: View) {
            AnalyticsTracker.thinkingAnalytics?.track("click_daily_box", null)
            AnalyticsTracker.firebaseAnalytics?.logEvent("click_daily_box", null)
            AnalyticsTracker.facebookLogger?.logEvent("click_daily_box", null)
            // Same as onAuditViewClick: logs the click, skips role 4, then opens the dialog with
            // isClick true.
            if (PreferencesHolder.getInstance().role == 4) {
                return
            }
            fragment.showDayBoxDialog(true)
        }
    }
}
