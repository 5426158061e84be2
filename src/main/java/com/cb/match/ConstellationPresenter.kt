/*
 * Drives a matching screen: it tracks how many matches are left today, runs the daily box
 * countdown, shows a drifting waiting count and warms a video cache, and reports every result to
 * the attached ConstellationView. start begins the box config fetch, the guide check and the
 * two-second waiting-count ticker, onResume reloads match info, and onDetach disposes all three
 * subscriptions. Match data comes from the shared FakeMatchManager, which is created on first use.
 * Timers run on the main thread through MediaRx.onMainThread, so the view callbacks they trigger
 * arrive there.
 */
package com.cb.match

import android.app.Activity
import android.content.Context
import android.support.v4.media.MediaRx
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.profile.AgeCheckCallback
import event.ConnectionStatusEvent
import com.library.common.http.BaseResponse
import com.library.common.structure.BaseUIPresenter
import com.net.httpworker.entity.ConstellationInfo
import com.net.httpworker.entity.ConstellationUserList
import com.net.httpworker.entity.DayBoxConfig
import com.net.httpworker.model.UserModel
import com.net.httpworker.repository.UserRepo
import config.AppConfig
import ui.BaseView
import callback.HttpCallback
import userinfo.DayBoxState
import prefs.PreferencesHolder
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.ThreadMode
import video.ProxyCache
import network.RequestParams
import network.ServiceFactory
import org.greenrobot.eventbus.Subscribe
import listener.ConstellationListener

class ConstellationPresenter : BaseUIPresenter<ConstellationPresenter.ConstellationView>() {
    /**
     * Remaining matches for today, taken from todayTimes on each successful load and 0 when info
     * is null; startConstellation refuses to start at 0 or below.
     */
    var times = 0
    /**
     * Null until the first successful box config; after that it is decremented once per second by
     * launchCountDown.
     */
    var leftSeconds: Long? = null
    var totalSeconds: Long = 64800 //天宝箱总秒数
    private var disposable: Disposable? = null //假人
    private var dayBoxCountDown: Disposable? = null
    private var disposableTimeOut: Disposable? = null //倒计时
    /**
     * Created on first access; holds the waiting count shown by the view.
     */
    val waitGirlLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    /**
     * Cleared when a match starts and set to the loaded info, which may be null, on success.
     */
    var user: ConstellationInfo? = null
    /**
     * Read only by nextMatch, which restarts a match only when this is true.
     */
    var continueNextMatch = false
    var config: ConstellationUserList.Config? = null
    var anchorList: List<ConstellationUserList.ConstellationAnchor>? = null
    var turntableConfig: List<String>? = null

    /**
     * Counts leftSeconds down once per second. When it falls below zero (or is null), the timer
     * stops and the config is fetched again, so the server value replaces the local count.
     * Example: leftSeconds 2 shows 1, then 0, and the next tick at -1 refetches.
     */
    private fun launchCountDown() {
        dayBoxCountDown = MediaRx.onMainThread(Observable.interval(1, 1, TimeUnit.SECONDS)).subscribe {
            if (leftSeconds != null) {
                leftSeconds = leftSeconds?.minus(1)
            }
            if (leftSeconds == null || leftSeconds!! < 0) {
                dayBoxCountDown?.dispose()
                getDayBoxConfig()
            } else {
                val countDown = AppConfig.formatTime((leftSeconds!! * 1000))
                getView()?.onDayBoxConfig(false, countDown)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNextGame(event: ConnectionStatusEvent?) {
    }

    /**
     * After one second it starts another match only if the lifecycle is RESUMED and
     * continueNextMatch is set; otherwise it tells the view matching stopped.
     */
    private fun nextMatch(activity: Activity) {
        MediaRx.onMainThread(Observable.timer(1000, TimeUnit.MILLISECONDS))
            .subscribe {
                Log.i("ConstellationPresenter", "State=${getLifecycle()?.currentState}")
                if (getLifecycle()?.currentState == Lifecycle.State.RESUMED && continueNextMatch) {
                    startConstellation(activity)
                } else {
                    getView()?.onMatchStopped()
                }
            }
    }

    /**
     * The first call picks 500..600. Later calls do a bounded random walk: below 400 the step is
     * 0..50, from 400 to 599 it is -50..50, and at 600 or more it is -50..0. Example: 620 can only
     * stay the same or fall, to 570 at the lowest.
     */
    private fun randomGirlMatchNum() {
        var rand = waitGirlLiveData.value
        val minStep: Int
        val maxStep: Int
        if (rand == null) {
            rand = (500..600).random()
        } else {
            minStep = if (rand < 400) 0 else -50
            maxStep = if (rand < 600) 50 else 0
            val step = (minStep..maxStep).random()
            rand = rand.plus(step)
        }
        waitGirlLiveData.value = rand!!
    }

    private fun showGuide() {
        // The default is true, so the guide shows until the flag is stored as false.
        if (DayBoxState.instance.settings.getBoolean("guide_show_constellation", true)) {
            getView()?.onShowGuide()
        }
    }

    fun refreshDayBoxConfig() {
        getDayBoxConfig()
    }

    fun stopTimeOutCount() {
        disposableTimeOut?.dispose()
    }

    fun hasBirthday(): Boolean {
        // A stored birthday of -1 or less counts as none.
        return PreferencesHolder.getInstance().birthday() > -1
    }

    fun getInfo() {

        if(FakeMatchManager.instance==null){
            FakeMatchManager.instance = FakeMatchManager()
        }
        FakeMatchManager.instance!!.loadConstellation(object :ConstellationListener{
            override fun onSuccess(info: ConstellationInfo?) {
                times = info?.todayTimes ?: 0
                getView()?.onInfoLoaded()

                getView()?.apply {
                    PreferencesHolder.getInstance().store.getInt("user_constellation", 1)
                    onMatchInfoChanged()
                }
            }

            // On failure the current times and view stay unchanged.
            override fun onFailure() {

            }

        })
    }

    fun startConstellation(activity: Activity) {
        // With no matches left, it stops, notifies the view and reloads info so a refreshed count
        // can be shown.
        if (times <= 0) {
            getView()?.onMatchStopped()
            getView()?.onNoTimesLeft()
            getInfo()
            return
        }

        user = null
        getView()?.onMatchStarting()
        if(FakeMatchManager.instance==null){
            FakeMatchManager.instance = FakeMatchManager()
        }
        FakeMatchManager.instance!!.loadConstellation(object :ConstellationListener{
            override fun onSuccess(info: ConstellationInfo?) {
                user = info
                times = info?.todayTimes ?: 0
                getView()?.apply {
                    PreferencesHolder.getInstance().store.getInt("user_constellation", 1)
                    onMatchInfoChanged()
                }

                getView()?.onUserLoaded()

            }

            override fun onFailure() {
                user = null
                getView()?.onUserLoaded()

                getView()?.onMatchStopped()
            }

        })

        // Any earlier ticker is disposed first so repeated starts do not stack timers.
        disposableTimeOut?.dispose()
        // The ticker does not depend on the request result. The mapped ticks run 1, 2, ... and it
        // is disposed after t reaches 16, so onCountDownStep fires 16 times, about 16 seconds,
        // unless stopTimeOutCount ends it sooner.
        disposableTimeOut = MediaRx.onMainThread(Observable.interval(1, 1, TimeUnit.SECONDS)
            .map { v -> v + 1 })
            .subscribe { t ->
                getView()?.onCountDownStep()
                if (t > 15) disposableTimeOut?.dispose()
            }
    }

    fun setBirthDay(year: Int, month: Int, day: Int) {
        if(FakeMatchManager.instance==null){
            FakeMatchManager.instance = FakeMatchManager()
        }
        // When the profile update reports true, info is reloaded.
        val callbacks = object :UserModel.BooleanCallback{
            override fun onResult(value: Boolean) {
                if (value) {
                    getInfo()
                }
            }

        }
        val userModel = FakeMatchManager.instance!!.userModel
        val params = RequestParams()
        // month is zero-based, the birthday is sent as yyyy-MM-dd
        val monthNumber = month + 1
        val monthText = if (monthNumber < 10) "0$monthNumber" else monthNumber.toString()
        val dayText = if (day < 10) "0$day" else "$day"
        // Example: year 1995, month 0, day 5 sends "1995-01-05".
        params.put("birthday", String.format("%s-%s-%s", year, monthText, dayText))
        userModel.request(userModel.userService.updateProfile(params.build()), userModel.lifecycle, AgeCheckCallback(year, callbacks))
    }

    /**
     * Only a successful response changes state; errors are ignored and the previous countdown
     * keeps running.
     */
    private fun getDayBoxConfig() {
        UserRepo.fetchDayBoxConfig(object : HttpCallback<DayBoxConfig>() {
            override fun onSuccess(response: BaseResponse<DayBoxConfig>?) {
                if (response?.isSuccess == true) {
                    // The old countdown is disposed before leftSeconds is replaced, so two timers
                    // never decrement it together.
                    dayBoxCountDown?.dispose()

                    leftSeconds = response.data?.next_seconds ?: 0
                    totalSeconds = response.data?.total_seconds ?: 64800 //默认18小时宝箱冷却时间

                    turntableConfig = response.data?.sign_turntable_config
                    // A missing next_seconds becomes 0 and shows the box as ready; any other value
                    // is shown as a countdown and starts ticking.
                    if (leftSeconds == null || leftSeconds != 0.toLong()) {
                        val countDown = AppConfig.formatTime((leftSeconds!! * 1000))
                        getView()?.onDayBoxConfig(false, countDown)
                        launchCountDown()
                    } else {
                        getView()?.onDayBoxConfig(true, "Receive")
                    }
                }
            }

            override fun onError(e: Throwable) {}
        })
    }

    /**
     * Asks ProxyCache for a proxy URL. If the result does not start with "http", the view is told
     * the video is ready at once. Otherwise one GET is sent through the shared OkHttpClient to the
     * proxy URL.
     */
    public fun prepareVideoCache(context: Context, url: String) {
        var newUrl = url

        val proxy = ProxyCache.getProxy(context, null)
        newUrl = proxy.getProxyUrl(newUrl)

        if (!newUrl.startsWith("http")) {
            getView()?.onVideoReady()
            return
        }

        try {
            if (ServiceFactory.instance == null) {
                ServiceFactory.instance = ServiceFactory()
            }
            val okHttpClient = ServiceFactory.instance!!.client
            okHttpClient!!.newCall(Request.Builder().url(newUrl).get().build())
                .enqueue(object : Callback {
                    // Any response and a network failure all report ready. The exception path below
                    // does the same.
                    override fun onResponse(call: Call, response: Response) {
                        // The body is not read; closing releases the connection.
                        response.close()
                        getView()?.onVideoReady()
                    }

                    override fun onFailure(call: Call, e: IOException) {
                        getView()?.onVideoReady()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            getView()?.onVideoReady()
        }
    }

    /**
     * The waiting count is seeded at once so the view has a value before the first two-second
     * tick.
     */
    override fun start() {
        registerEventBus()
        getDayBoxConfig()
        showGuide()
        randomGirlMatchNum()
        disposable = MediaRx.onMainThread(Observable.interval(2, TimeUnit.SECONDS))
            .subscribe {
                randomGirlMatchNum()
            }
    }

    /**
     * All three timers are disposed here, so none can call the view after detach.
     */
    override fun onDetach() {
        unRegisterEventBus()
        disposable?.dispose()
        dayBoxCountDown?.dispose()
        disposableTimeOut?.dispose()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Reloads the match count each time the screen resumes.
        getInfo()
    }

    /**
     * Callbacks the presenter sends to its screen; none return values.
     */
    interface ConstellationView : BaseView {
        fun onCountDownStep()
        fun onInfoLoaded()
        fun onVideoReady()
        fun onDayBoxConfig(ready: Boolean, countDown: String?)
        fun onShowGuide()
        fun onMatchInfoChanged()
        fun onNoTimesLeft()
        fun onMatchStopped()
        fun onMatchStarting()
        fun onUserLoaded()
    }
}
