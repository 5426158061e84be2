/*
 * Shows the app version and logo and logs an about_us_page event to three analytics sinks on every
 * resume. The logo is also a hidden switch: changeDebug keeps the times of recent taps and flips
 * the "debug_model" preference when they come fast enough. The same flip sets the matching
 * attribution status and shows a toast. The companion onLogoClick forwards to the same method.
 */
package com.cb.sayhimineui.activity

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import config.AppConfig
import com.cb.base.BaseActivity
import com.cb.report.AnalyticsTracker
import com.cb.sayhimineui.R
import com.cb.sayhimineui.databinding.ActivityAboutBinding
import com.library.common.structure.BaseNoUIPresenter
import ui.BaseView
import analytics.AttributionLogger
import prefs.PreferencesHolder
import toast.ToastHelper
import app.util.AppUtil

class AboutActivity : BaseActivity<BaseNoUIPresenter, BaseView>() {
    private lateinit var viewBinding: ActivityAboutBinding

    /**
     * Sliding window of the last five tap times from uptimeMillis. It is null until the first tap
     * and is reset to null after each toggle, so the next toggle needs a new run of taps.
     */
    private var hits: LongArray? = null

    override fun getLayoutResId(): Int = R.layout.activity_about

    override fun initData() {}

    override fun initViewBinding(view: View) {
        viewBinding = ActivityAboutBinding.bind(view)
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.tvVersion.text = String.format(getString(R.string.mine_version), AppUtil.getVersionName())
        viewBinding.ivLogo.setOnClickListener {
            changeDebug()
        }
        viewBinding.ivLogo.setImageResource(AppConfig.getLogoRes(this))
    }

    // Five taps within two seconds toggle debug mode
    fun changeDebug() {
        if (hits == null) hits = LongArray(5)
        // Shifts the window left by one, dropping the oldest tap, and stores the newest tap in the
        // last slot. Taps at 0, 300, 600, 900 and 1200 ms leave hits[0] = 0, which is at least
        // 1200 - 2000, so the toggle fires.
        System.arraycopy(hits!!, 1, hits!!, 0, hits!!.size - 1)
        hits!![hits!!.size - 1] = SystemClock.uptimeMillis()
        if (hits!![0] >= SystemClock.uptimeMillis() - 2000) {
            hits = null
            // If debug mode is on, the status goes back to "Organic" and the flag is set to false.
            // Otherwise the status becomes "Non-Organic" and the flag is set to true.
            if (PreferencesHolder.getInstance().store.getBoolean("debug_model", false)) {
                AttributionLogger.instance.setAttributionStatus("Organic")
                PreferencesHolder.getInstance().store.put("debug_model", false)
                ToastHelper.getInstance().show("Debug model cancel")
            } else {
                AttributionLogger.instance.setAttributionStatus("Non-Organic")
                PreferencesHolder.getInstance().store.put("debug_model", true)
                ToastHelper.getInstance().show("Debug model enable")
            }
        }
    }

    /**
     * Each of the three trackers is nullable, and any that is null is skipped.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.thinkingAnalytics?.track("about_us_page", null)
        AnalyticsTracker.firebaseAnalytics?.logEvent("about_us_page", null)
        AnalyticsTracker.facebookLogger?.logEvent("about_us_page", null)
    }

    companion object {
        @JvmStatic
        fun onLogoClick(activity: AboutActivity, view: View) {
            activity.changeDebug()
        }
    }
}
