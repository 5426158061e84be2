/*
 * Feeds the home view from several independent requests. start reports the stored role at once,
 * then fires the country, label and broadcast loads and the day box fetch, whose replies may
 * arrive in any order. Anchor pages and likes load on demand and answer through view callbacks.
 * Broadcasts skip the view and are posted sticky on the default EventBus, so subscribers that
 * register later still get the latest list. The day box fields stay null until the first reply
 * with data.
 */
package com.cb.home

import androidx.lifecycle.MutableLiveData
import callback.HttpCallback
import com.library.common.http.BaseResponse
import com.library.common.structure.BaseUIPresenter
import com.net.httpworker.entity.AnchorListData
import com.net.httpworker.entity.BroadcastDataList
import com.net.httpworker.entity.CountryListData
import com.net.httpworker.entity.DayBoxConfig
import com.net.httpworker.repository.UserRepo
import com.net.httpworker.entity.HomeLabelList
import com.net.httpworker.model.HomeModel
import com.net.httpworker.model.UserModel
import hotview.HotView
import org.greenrobot.eventbus.EventBus
import prefs.PreferencesHolder

/**
 * The home lists' data: the user's role, the countries and labels, the anchors page by page, likes, the
 * broadcasts (posted sticky for every banner) and the day box.
 */
class HotPresenter : BaseUIPresenter<HotView>() {
    val countryCodeLiveData = MutableLiveData<String?>()
    var leftSeconds: Long? = null
    var totalSeconds: Long? = null
    var turntableConfig: List<String>? = null

    /**
     * Lazy, so each model is created on first request and tied to the lifecycle that getLifecycle
     * returns at that moment.
     */
    private val homeModel by lazy { HomeModel(getLifecycle()) }
    private val userModel by lazy { UserModel(getLifecycle()) }

    override fun start() {
        getView()?.onMyRole(PreferencesHolder.getInstance().role)
        // Only onSuccess is overridden for these three loads; what a failed request does is left
        // to HttpCallback. Countries pass both list and new_list on to the view.
        homeModel.loadCountries(object : HttpCallback<CountryListData>() {
            override fun onSuccess(response: BaseResponse<CountryListData>?) {
                getView()?.onLanguageList(response?.data?.list, response?.data?.new_list)
            }
        })
        homeModel.loadLabels(object : HttpCallback<HomeLabelList>() {
            override fun onSuccess(response: BaseResponse<HomeLabelList>?) {
                getView()?.onLabelList(response?.data?.list)
            }
        })
        homeModel.loadBroadcasts(object : HttpCallback<BroadcastDataList>() {
            override fun onSuccess(response: BaseResponse<BroadcastDataList>?) {
                response?.data?.let { EventBus.getDefault().postSticky(it) }
            }
        })
        refreshDayBoxConfig()
    }

    fun getAnchorListForCard(page: Int, countryCode: String?, isManual: Boolean) {
        // Card lists always ask for every label.
        getAnchorList(page, countryCode, isManual, 0)
    }

    /**
     * labelId 0 is every label.
     */
    fun getAnchorList(page: Int, countryCode: String?, isManual: Boolean, labelId: Int) {
        // The second argument is fixed at 0. takeIf turns a label of 0 into null, so no label is
        // sent, while an id such as 5 is sent as is. A null country code is sent as an empty
        // string.
        homeModel.loadAnchors(page, 0, countryCode ?: "", labelId.takeIf { it != 0 }, object : HttpCallback<AnchorListData>() {
            override fun onSuccess(response: BaseResponse<AnchorListData>?) {
                val data = response?.data
                // A refused reply and a reply without data both count as a network error, the same
                // as onError.
                if (response?.isSuccess != true || data == null) {
                    getView()?.onAnchorNetError()
                    return
                }
                getView()?.onAnchorList(isManual, data.list, data.is_recommend)
            }

            override fun onError(e: Throwable) {
                getView()?.onAnchorNetError()
            }
        })
    }

    fun likeAnchor(anchorId: Int) {
        userModel.likeUser(anchorId.toString(), "anchor_list_page", object : HttpCallback<Any>() {
            override fun onSuccess(response: BaseResponse<Any>?) {
                // The id goes back as a string, with the last argument fixed at 1; a null response
                // reports false.
                getView()?.onLikeResult(anchorId.toString(), response?.isSuccess == true, 1)
            }
        })
    }

    fun refreshDayBoxConfig() {
        UserRepo.fetchDayBoxConfig(object : HttpCallback<DayBoxConfig>() {
            override fun onSuccess(response: BaseResponse<DayBoxConfig>?) {
                // A reply without data leaves the earlier values untouched.
                val config = response?.data ?: return
                leftSeconds = config.next_seconds ?: 0
                totalSeconds = config.total_seconds ?: 0
                // Copied into a new list, which is empty when the server sends none.
                turntableConfig = ArrayList(config.sign_turntable_config ?: emptyList())
                // Negative seconds are clamped to 0, which counts as ready, while leftSeconds
                // keeps the raw value. The rest is split into hours, minutes and seconds: 3725
                // gives "01:02:05".
                val left = (config.next_seconds ?: 0).coerceAtLeast(0)
                getView()?.onDayBoxConfig(left == 0L, String.format("%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60))
            }
        })
    }

    override fun onDetach() {
    }
}
