/*
 * A centered dialog that records an analytics event when its view is set up and another when the
 * confirm button is pressed; both buttons dismiss it. getRootView inflates the binding that
 * initView uses, so the base dialog must call getRootView before initView. Each event goes to up
 * to three trackers, and any tracker that is null is skipped.
 */
package com.cb.sayhibaseres

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cb.report.AnalyticsTracker
import com.cb.sayhibaseres.databinding.DialogSuperLikeBinding
import com.library.common.base.BaseCenterDialog

class SuperLikeDialog : BaseCenterDialog() {
    /**
     * Reading this before getRootView has run throws, because it is lateinit.
     */
    private lateinit var binding: DialogSuperLikeBinding

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = DialogSuperLikeBinding.inflate(inflater)
        return binding.root
    }

    override fun initView(view: View?) {
        AnalyticsTracker.thinkingAnalytics?.track("popup_broadcast_descript", null)
        AnalyticsTracker.firebaseAnalytics?.logEvent("popup_broadcast_descript", null)
        AnalyticsTracker.facebookLogger?.logEvent("popup_broadcast_descript", null)
        binding.closeBtn.setOnClickListener {
            dismissDialog()
        }
        // Confirm logs its event before dismissing, while close dismisses without logging.
        binding.confirmBtn.setOnClickListener {
            AnalyticsTracker.thinkingAnalytics?.track("ok_broadcast_descript", null)
            AnalyticsTracker.firebaseAnalytics?.logEvent("ok_broadcast_descript", null)
            AnalyticsTracker.facebookLogger?.logEvent("ok_broadcast_descript", null)
            dismissDialog()
        }
    }

    override fun initData() {

    }

    override fun setDialogWidthRate(): Float {
        return 0.9f
    }

    override fun parseBundle(bundle: Bundle?) {

    }

    companion object {
        @JvmStatic
        fun onCloseClicked(dialog: SuperLikeDialog, view: View) {
            dialog.dismissDialog()
        }
    }
}
