/*
 * Drives the match tab through MatchView. start reports the role, loads remote settings into
 * ConfigCenter, refreshes the stored VIP flag and fetches the day box. cardOder asks the server
 * for a match order, then either lets the match proceed or opens the single dialog named in the
 * reply. The day box reply starts a one-second countdown that repaints the view each tick and
 * fetches the config again when it reaches zero. onDetach disposes that countdown.
 */
package com.cb.match

import android.support.v4.media.MediaRx
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import callback.HttpCallback
import com.library.common.http.BaseResponse
import com.library.common.structure.BaseUIPresenter
import com.library.common.user.ConfigCenter
import com.net.httpworker.entity.AccountData
import com.net.httpworker.entity.AdsViewData
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.DayBoxConfig
import com.net.httpworker.entity.MatchCardData
import com.net.httpworker.model.MatchModel
import com.net.httpworker.model.UserModel
import com.net.httpworker.repository.UserRepo
import config.AppConfig
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import matchview.MatchView
import prefs.PreferencesHolder
import toast.ToastHelper
import java.util.concurrent.TimeUnit

/**
 * The match tab and its history: the match order (a card or enough balance, else the store dialog the server
 * names), the interstitial after a closed pay dialog, the day box countdown and the past matches.
 */
class MatchingPresenter : BaseUIPresenter<MatchView>() {
    private val matchModel by lazy { MatchModel(getLifecycle()) }
    private val userModel by lazy { UserModel(getLifecycle()) }
    /**
     * Day box state. It is null until the first successful fetch; after that launchCountDown
     * counts leftSeconds down.
     */
    private var leftSeconds: Long? = null
    private var totalSeconds: Long? = null
    private var turntableConfig: List<String>? = null
    /**
     * Only one countdown should run: each refresh disposes the previous one before a new one is
     * launched.
     */
    private var dayBoxCountDown: Disposable? = null
    private val matchHistoryData = MutableLiveData<List<AnchorBean>>()
    val isPayDialogShowAd = MutableLiveData<Boolean>()

    fun getLeftSeconds(): Long? = leftSeconds

    fun getTotalSeconds(): Long? = totalSeconds

    fun getTurntableConfig(): List<String>? = turntableConfig

    fun getMatchHistoryData(): LiveData<List<AnchorBean>> = matchHistoryData

    /** Only the match tab (the one view) needs the role, the remote settings and the day box. */
    override fun start() {
        // Without an attached view nothing loads at all, not even the remote config.
        val view = getView() ?: return
        view.onMyRole(PreferencesHolder.getInstance().role)
        matchModel.loadRemoteConfig(object : HttpCallback<Map<String, String>>() {
            override fun onSuccess(response: BaseResponse<Map<String, String>>?) {
                // Failed or refused replies leave ConfigCenter as it was.
                if (response?.isSuccess == true) ConfigCenter.instance.update(response.data)
            }
        })
        // The gender choice asks for VIP by the stored VIP state, so it is brought up to date first.
        userModel.loadAccount(object : HttpCallback<AccountData>() {
            override fun onSuccess(response: BaseResponse<AccountData>?) {
                val data = response?.data ?: return
                // Any positive vip_days stores true; 0 days stores false.
                PreferencesHolder.getInstance().store.put("user_is_vip", data.vip_days > 0)
            }
        })
        refreshDayBoxConfig()
    }

    override fun onDetach() {
        dayBoxCountDown?.dispose()
    }

    fun cardOder(type: String) {
        matchModel.cardOrder(type, object : HttpCallback<MatchCardData>() {
            override fun onSuccess(response: BaseResponse<MatchCardData>?) {
                val data = response?.data
                if (response?.isSuccess != true || data == null) {
                    ToastHelper.getInstance().show(response?.errorMsg)
                    return
                }
                // The VIP flag is saved before the view check, so it is updated even when the view
                // is gone.
                PreferencesHolder.getInstance().store.put("user_is_vip", data.is_vip)
                val view = getView() ?: return
                // enough takes priority over dialog: the match proceeds and no dialog opens.
                if (data.enough) {
                    view.onCardEnough()
                    return
                }
                // Exactly one dialog opens per reply. A null or unlisted value calls no view
                // method, and "pay_insufficient" passes the code, or an empty string when it is
                // null.
                when (data.dialog) {
                    "card" -> view.showCardCharge()
                    "ad_card" -> view.showAdCard()
                    "new_user_gift" -> view.showNewUserGift()
                    "first_charge" -> view.showFirstChargeVip()
                    "vip" -> view.showVipChargeDialog()
                    "coin" -> view.showCoinChargeDialog()
                    "willing_diamond" -> view.showWillingDiamond()
                    "willing_vip" -> view.showWillingVip()
                    "pay_insufficient" -> view.showPayInsufficientDialog(data.code ?: "")
                    "vip_limit" -> view.showVipLimit()
                    "ad_vip" -> view.viewAdVipDialog()
                    "ad_coin" -> view.viewAdCoinDialog()
                }
            }
        })
    }

    /** After the pay dialog [id] closed: the interstitial is shown when the server says this user sees pay ads. */
    fun getAdShow(id: String) {
        userModel.loadAdsViewData("pay", object : HttpCallback<AdsViewData>() {
            override fun onSuccess(response: BaseResponse<AdsViewData>?) {
                // A refused reply, or a missing or false isView, posts false; only onSuccess posts
                // a value at all.
                isPayDialogShowAd.value = response?.isSuccess == true && response.data?.isView == true
            }
        })
    }

    fun matchHistory() {
        matchModel.matchHistory(object : HttpCallback<List<AnchorBean>>() {
            override fun onSuccess(response: BaseResponse<List<AnchorBean>>?) {
                // A refused reply and a null list both become an empty list, so observers never
                // receive null.
                matchHistoryData.value = if (response?.isSuccess == true) response.data ?: emptyList() else emptyList()
            }

            override fun onError(e: Throwable) {
                // A failure also posts an empty list, so every request ends with exactly one
                // value.
                matchHistoryData.value = emptyList()
            }
        })
    }

    fun refreshDayBoxConfig() {
        UserRepo.fetchDayBoxConfig(object : HttpCallback<DayBoxConfig>() {
            override fun onSuccess(response: BaseResponse<DayBoxConfig>?) {
                val data = response?.data
                // A refused reply or a reply without data keeps the running countdown and the
                // earlier values.
                if (response?.isSuccess != true || data == null) return
                // The old countdown stops before the new values are set, so two timers never
                // decrement leftSeconds together.
                dayBoxCountDown?.dispose()
                leftSeconds = data.next_seconds ?: 0
                // A missing total falls back to a fixed 64800. A missing next falls back to 0,
                // which counts as ready.
                totalSeconds = data.total_seconds ?: 64800
                turntableConfig = data.sign_turntable_config
                // For next_seconds 90, the view first shows formatTime(90000), then 89, 88 and so
                // on each second, until 0 triggers a new fetch.
                if (leftSeconds != 0L) {
                    getView()?.onDayBoxConfig(false, AppConfig.formatTime(leftSeconds!! * 1000))
                    launchCountDown()
                } else {
                    getView()?.onDayBoxConfig(true, null)
                }
            }
        })
    }

    private fun launchCountDown() {
        // The first tick comes one second after launch, then one per second.
        dayBoxCountDown = MediaRx.onMainThread(Observable.interval(1, 1, TimeUnit.SECONDS)).subscribe {
            // leftSeconds is the field getLeftSeconds returns, so callers read the live countdown
            // value.
            leftSeconds = leftSeconds?.minus(1)
            val left = leftSeconds
            if (left == null || left <= 0) {
                // The subscription disposes itself before fetching again. The refresh's own
                // dispose of the same subscription has no further effect before a new countdown is
                // launched.
                dayBoxCountDown?.dispose()
                refreshDayBoxConfig()
            } else {
                getView()?.onDayBoxConfig(false, AppConfig.formatTime(left * 1000))
            }
        }
    }
}
