/*
 * Shows the waiting screen while a match is being searched for, and leaves it once the search
 * ends. initView binds the close and hang-up buttons, loads the user's own avatar, and starts a
 * marquee of words read from the config store. initData observes the presenter's LiveData. A
 * matched anchor opens MatchSuccessActivity and finishes this page, and a failure only shows a
 * toast. MatchFragment.isMatching is true from initView until onDestroy, and the AppManager
 * listener registered in between finishes the page once the app goes to the background.
 */
package com.cb.sayhimatchui

import adapter.MarqueeAdapter
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.transition.Fade
import android.view.View
import android.view.Window
import app.manager.AppManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.cb.base.BaseActivity
import com.cb.match.MatchSearchingPresenter
import com.cb.report.AnalyticsTracker
import com.cb.router.provider.CallingServiceProvider
import com.cb.sayhimatchui.databinding.ActivityMatchSearchingBinding
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.library.common.user.ConfigCenter
import com.library.common.utils.GsonUtils
import com.net.httpworker.entity.ConstellationUserList
import imageloader.ImageLoader
import ui.BaseView
import prefs.PreferencesHolder
import toast.ToastHelper

/**
 * Registered with ARouter under this path, so other modules open it by path instead of by class.
 */
@Route(path = "/match/searching/activity")
class MatchSearchingActivity : BaseActivity<MatchSearchingPresenter, BaseView>(), AppManager.AppListener {
    /**
     * Static forwarder that lets callers holding the activity reach the private hang-up handler.
     */
    companion object {
        @JvmStatic
        fun onHangUpClick(activity: MatchSearchingActivity, v: View) = activity.onHangUpClick(v)
    }

    /**
     * Stays null until initViewBinding receives a non-null view, so every use goes through a safe
     * call.
     */
    private var binding: ActivityMatchSearchingBinding? = null

    /**
     * Close and hang-up share the same guarded finish, so they behave identically.
     */
    private fun onCloseClick(v: View) {
        checkNoCalling { finish() }
    }

    //挂断
    private fun onHangUpClick(v: View) {
        checkNoCalling { finish() }
    }

    /**
     * The close_match event is logged to each tracker that is non-null, even when the page then
     * stays open. The callback runs only when no call is in progress, so a click during a call is
     * recorded but does nothing else.
     */
    private fun checkNoCalling(noCalling: () -> Unit) {
        AnalyticsTracker.thinkingAnalytics?.track("close_match", null)
        AnalyticsTracker.firebaseAnalytics?.logEvent("close_match", null)
        AnalyticsTracker.facebookLogger?.logEvent("close_match", null)
        if (!CallingServiceProvider.isCalling()) {
            noCalling.invoke()
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_match_searching

    override fun initViewBinding(view: View?) {
        view?.let {
            binding = ActivityMatchSearchingBinding.bind(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate, while the Fade transitions are assigned afterwards.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        super.onCreate(savedInstanceState)
        window.enterTransition = Fade()
        window.exitTransition = Fade()
    }

    override fun createPresenter(): MatchSearchingPresenter? = initPresenter(MatchSearchingPresenter::class.java)

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.color_131314)
            .statusBarDarkFont(false)
            .init()
        AppManager.addListener(this)
        // Cleared again in onDestroy, so the flag covers exactly this page's lifetime.
        MatchFragment.isMatching = true

        binding?.apply {
            ivClose.setOnClickListener { onCloseClick(it) }
            ivHangUp.setOnClickListener { onHangUpClick(it) }
            val userAvatar = PreferencesHolder.getInstance().userAvatar
            // Shared request options are cleared before the avatar is loaded
            ImageLoader.requestOptions = null
            try {
                val context: Context = this@MatchSearchingActivity
                if (ImageLoader.requestOptions == null) {
                    Glide.with(context).load(userAvatar).into(ivUserAcatar)
                } else {
                    val builder: RequestBuilder<Drawable> = Glide.with(context).load(userAvatar)
                    builder.apply(ImageLoader.requestOptions!!).into(ivUserAcatar)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The config value is parsed as a JSON string array, for example ["a","b"] gives two
            // rotating lines. A missing key becomes "", and a null parse result falls back to an
            // empty list, so the adapter never receives null.
            tvBottomText.setAdapter(
                MarqueeAdapter(
                    GsonUtils.fromJson(
                        ConfigCenter.instance.store.getString("matching_rotation_word", "") ?: "",
                        object : TypeToken<List<String>>() {}.type
                    ) ?: listOf()
                )
            )
            tvBottomText.startMarquee()
        }
    }

    override fun initData() {
        presenter?.apply {
            // Both observers are tied to this activity's lifecycle, so no result is delivered
            // after it is destroyed.
            matchedAnchorLiveData.observe(this@MatchSearchingActivity) {
                openMatchSuccess(it)
            }
            matchFailed.observe(this@MatchSearchingActivity) {
                onMatchFailed(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.thinkingAnalytics?.track("matching_page", null)
        AnalyticsTracker.firebaseAnalytics?.logEvent("matching_page", null)
        AnalyticsTracker.facebookLogger?.logEvent("matching_page", null)
    }

    override fun onPause() {
        super.onPause()
        val params = mutableMapOf<String, Any>()
        // The time spent on the page is reported on every pause, not only when the page is finally
        // left.
        params["stay_duration"] = stayDuration
        AnalyticsTracker.track("left_matching_page", params)
    }

    override fun onDestroy() {
        // onDestroy undoes the matching flag and listener registration from initView and stops the
        // marquee and Lottie animation.
        super.onDestroy()
        MatchFragment.isMatching = false
        AppManager.removeListener(this)
        binding?.apply {
            tvBottomText.stopFlipping()
            lottieMatching.cancelAnimation()
        }
    }

    override fun onBecameForeground() {
    }

    override fun onBecameBackground() {//退出到后台取消匹配
        // finish leads to onDestroy, which also unregisters this listener and clears the matching
        // flag.
        finish()
    }

    private fun openMatchSuccess(anchorInfo: ConstellationUserList.ConstellationAnchor) {
        val intent = Intent(this, MatchSuccessActivity::class.java)
        // Passed under the key "anchorInfo", which MatchSuccessActivity reads with
        // getParcelableExtra.
        intent.putExtra("anchorInfo", anchorInfo)
        startActivity(
            intent,
            ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
        )
        // Finishing after the start means back navigation from the success page cannot return to
        // the searching page.
        finish()
    }

    private fun onMatchFailed(msg: String) {
        ToastHelper.getInstance().show(msg)
    }
}
