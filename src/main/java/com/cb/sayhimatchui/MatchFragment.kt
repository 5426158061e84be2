/*
 * Runs the match screen: it shows a front-camera preview from RtcManager while the fragment is
 * resumed, and asks for camera and microphone permission at most once per fragment instance when
 * it is missing. Tapping the root view asks MatchingPresenter to check cards. The presenter
 * answers through the MatchView callbacks: onCardEnough either gates on VIP or opens
 * MatchSearchingActivity, and the show* methods open store dialogs. Closing a store dialog sends
 * an id back to the presenter, and the presenter's isPayDialogShowAd value, observed in initData,
 * decides whether an interstitial ad is shown. The day box countdown from the presenter sets the
 * label and animation, and it opens the box dialog automatically while DayBoxState is not yet
 * marked opened.
 */
package com.cb.sayhimatchui

import app.handlers.ViewClickDispatcher
import app.ui.listener.RouterClickListener
import app.ui.listener.TrackingClickListener
import permissions.PermissionRequest
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import permissionhelpers.FragmentPermissionHelper
import permissionhelpers.LegacyPermissionHelper
import permissionhelpers.PermissionHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.advert.AdvertFactory
import com.cb.match.MatchingPresenter
import com.cb.report.AnalyticsTracker
import com.cb.router.provider.SignServiceProvider
import com.cb.router.provider.StoreServiceProvider
import com.cb.router.service.sign.IDayBoxCallback
import com.cb.router.service.store.IStoreCallback
import com.cb.rtc.RtcManager
import com.cb.sayhimatchui.databinding.FragmentMatchBinding
import com.google.gson.reflect.TypeToken
import com.library.common.ext.clickWithDebounce
import com.library.common.structure.BaseMvpFragment
import com.library.common.user.ConfigCenter
import com.library.common.utils.GsonUtils
import com.net.httpworker.entity.BroadcastDataList
import com.net.httpworker.entity.Product
import userinfo.DayBoxState
import prefs.PreferencesHolder
import io.agora.rtc.video.CameraCapturerConfiguration
import toast.ToastHelper
import ads.AdCallbackAdapter
import ads.AdInfo
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.EasyPermissions
import org.greenrobot.eventbus.Subscribe
import com.library.common.dialogmanager.ActivityController
import com.library.common.dialogmanager.DialogManager
import matchview.MatchView

@Route(path = "/match/fragment")
class MatchFragment : BaseMvpFragment<MatchingPresenter, MatchView>(),
    EasyPermissions.PermissionCallbacks, MatchView {
    /**
     * Static entry points take the fragment as an explicit argument instead of a receiver; the
     * clicked view is only used for its context when opening history.
     */
    companion object {
        @JvmField
        var isMatching = false

        /**
         * Opens the box dialog as a user click (isClick = true), then logs click_daily_box to each
         * analytics sink; a sink that is null is skipped by the safe call.
         */
        @JvmStatic
        fun onDayBoxClicked(fragment: MatchFragment, v: View) {
            fragment.showDayBoxDialog(true)
            AnalyticsTracker.thinkingAnalytics?.track("click_daily_box", null)
            AnalyticsTracker.firebaseAnalytics?.logEvent("click_daily_box", null)
            AnalyticsTracker.facebookLogger?.logEvent("click_daily_box", null)
        }

        /**
         * The status label behaves exactly like the box button.
         */
        @JvmStatic
        fun onDayBoxStatusClicked(fragment: MatchFragment, v: View) = onDayBoxClicked(fragment, v)

        @JvmStatic
        fun openMatchHistory(fragment: MatchFragment, v: View) {
            fragment.startActivity(Intent(v.context, MatchHistoryActivity::class.java))
        }
    }

    private var binding: FragmentMatchBinding? = null
    /**
     * Set by the gender dialog's confirm action; while it is still null, onCardEnough starts
     * searching without any VIP check.
     */
    private var needVip: Boolean? = null
    /**
     * Stays true after the first request, so the openCamera call made on every resume shows the
     * system prompt only once per fragment instance, even after a denial.
     */
    private var requestedPermission = false

    /**
     * Both camera and microphone must be granted; the start-match click checks the same pair.
     */
    private fun hasPermission(): Boolean {
        return EasyPermissions.hasPermissions(requireActivity(), "android.permission.CAMERA", "android.permission.RECORD_AUDIO")
    }

    /**
     * Called from onResume and after a grant. It fixes the front camera, binds a freshly created
     * texture view as the local video with uid 0, and starts the preview only when the engine
     * reports it is initialized.
     */
    private fun openCamera() {
        if (hasPermission()) {
            val manager = RtcManager.instance
            val rtcEngine = manager.rtcEngine
            rtcEngine?.setCameraCapturerConfiguration(
                CameraCapturerConfiguration(
                    CameraCapturerConfiguration.CAPTURER_OUTPUT_PREFERENCE.CAPTURER_OUTPUT_PREFERENCE_MANUAL,
                    CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT
                )
            )

            val view = RtcManager.instance.createTextureView(requireContext())
            // Clears the container first, so repeated resumes replace the preview instead of
            // stacking texture views.
            binding?.flCameraContainer?.removeAllViews()
            binding?.flCameraContainer?.addView(view)
            RtcManager.instance.setupLocalVideo(0, view)

            if (manager.initialized) {
                manager.rtcEngine?.startPreview()
            } else {
                Log.e("[ RtcManager ]", "RtcManager not init")
            }
        } else {
            // Without this flag, a denial followed by the next resume would raise the prompt
            // again.
            if(!requestedPermission) {
                requestedPermission = true
                requestPermission()
            }
        }
    }

    private fun requestPermission() {
        val perms = arrayOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
        // The helper is bound to this fragment, so the result comes back to onPermissionsGranted
        val helper: PermissionHelper<*> = if (Build.VERSION.SDK_INT < 23) {
            // Runtime permission dialogs exist only from API 23, so older devices take the legacy
            // helper.
            LegacyPermissionHelper(this)
        } else {
            FragmentPermissionHelper(this)
        }
        // Request code 1002 must match the check in onPermissionsGranted, or a grant will not
        // reopen the camera; the dialog buttons use the platform's ok and cancel labels.
        EasyPermissions.requestPermissions(
            PermissionRequest(
                helper,
                perms,
                1002,
                "",
                helper.context.getString(android.R.string.ok),
                helper.context.getString(android.R.string.cancel),
                -1
            )
        )
    }

    /**
     * Reached only when the presenter's isPayDialogShowAd emits true. It uses placement slot 1,
     * and a null placement id is logged as an empty string.
     */
    private fun showAd() {
        // 先检查广告是否可用，如果可用才显示广告
        val placementId = AdvertFactory.getAdvert().getPlacementId(1)
        val adIfReady = AdvertFactory.getAdvert().isReady(placementId)
        AnalyticsTracker.track("ad_call", mutableMapOf(
            "placement_id" to (placementId ?: ""),
            "adFormat" to "Interstitial",
            "placement" to "close_packages_pop",
            "ad_if_ready" to adIfReady
        ))
        
        // 只有在广告可用时才显示广告
        if (adIfReady) {
            AdvertFactory.getAdvert().show(
                placementId = placementId,
                activity = requireActivity(),
                callback = object : AdCallbackAdapter() {
                    // Logs ad_show and ad_revenue, both tagged close_packages_pop; null text
                    // fields are sent as empty strings, and revenue is sent as it is.
                    override fun onAdShow(info: AdInfo?) {
                        AnalyticsTracker.track("ad_show", mutableMapOf(
                            "placement_id" to (info!!.placementId ?: ""),
                            "adFormat" to (info.adFormat ?: ""),
                            "placement" to "close_packages_pop",
                        ))
                        AnalyticsTracker.track("ad_revenue", mutableMapOf(
                            "countryCode" to (info.countryCode ?: ""),
                            "revenue" to info.revenue,
                            "currency" to (info.currency ?: ""),
                            "networkName" to (info.networkName ?: ""),
                            "adUnitild" to (info.adUnitId ?: ""),
                            "adFormat" to (info.adFormat ?: ""),
                            "placement" to "close_packages_pop",
                        ))
                    }

                    override fun onAdClose(info: AdInfo?) { }

                    // Completion logs ad_complete with the same placement tag; closing the ad
                    // records nothing.
                    override fun onAdComplete(info: AdInfo?) {
                        AnalyticsTracker.track("ad_complete", mutableMapOf(
                            "placement_id" to (info!!.placementId ?: ""),
                            "adFormat" to (info.adFormat ?: ""),
                            "placement" to "close_packages_pop",
                        ))
                    }
                }
            )
        }
    }

    /**
     * A null leftSeconds means the presenter has no box config yet, so it reloads the config and
     * shows nothing on this call. Once a config exists, the box counts as ready when leftSeconds
     * <= 0: for example, 0 shows it as openable, while 120 shows a countdown with 120 seconds
     * left.
     */
    private fun showDayBoxDialog(isClick: Boolean) {
        val leftSeconds = presenter?.getLeftSeconds()
        val totalSeconds = presenter?.getTotalSeconds()
        if (leftSeconds == null) {
            presenter?.refreshDayBoxConfig()
            return
        }
        SignServiceProvider.showTreasureBoxDialog(
            requireActivity(),
            isClick,
            leftSeconds <= 0L,
            leftSeconds,
            totalSeconds,
            presenter?.getTurntableConfig(),
            object : IDayBoxCallback {
                // After the dialog asks for a refresh, the config is reloaded and DialogManager is
                // told to show its next dialog; the hosting activity must implement
                // ActivityController for the cast to succeed.
                override fun onRefreshDayBoxConfig() {
                    presenter?.refreshDayBoxConfig()
                    DialogManager.getInstance().eventShowDialog(requireActivity() as ActivityController)
                    DialogManager.getInstance().show()
                }

            },
        )
    }

    /**
     * Passes position 14, while the dialogs requested by the presenter below pass 9.
     */
    private fun showVipDialog() {
        StoreServiceProvider.showVipChargeDialog(requireActivity(), position = 14, callback = null)
    }

    /**
     * The selected gender label is sent as the "gender" extra. When the context is an Activity, a
     * scene transition bundle is added; otherwise the plain intent is started.
     */
    private fun startSearching() {
        val context = requireContext()
        val intent = Intent(context, MatchSearchingActivity::class.java)
            .putExtra("gender", binding?.tvGenderName?.text?.toString())

        when (context) {
            is Activity -> {
                context.startActivity(
                    intent,
                    ActivityOptions.makeSceneTransitionAnimation(context).toBundle()
                )
            }

            else -> {
                context.startActivity(intent)
            }
        }
    }

    override fun onMyRole(role: Int) {
    }

    /**
     * Only request 1002 reacts; openCamera now passes hasPermission and builds the preview.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == 1002) {
            openCamera()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions hands the answer to onPermissionsGranted and onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }

    /**
     * If the last gender choice requires VIP and the stored user_is_vip flag is false, the VIP
     * dialog opens instead of a search. For example, isVip = true for a non-VIP user opens the
     * dialog and no search; null or false starts the search directly. start_match is logged in
     * every case.
     */
    override fun onCardEnough() {
        if (needVip != null) {
            if (needVip!! && !PreferencesHolder.getInstance().store.get("user_is_vip", false)) {
                showVipDialog()
            } else {
                startSearching()
            }
        } else {
            startSearching()
        }
        AnalyticsTracker.thinkingAnalytics?.track("start_match", null)
        AnalyticsTracker.firebaseAnalytics?.logEvent("start_match", null)
        AnalyticsTracker.facebookLogger?.logEvent("start_match", null)
    }

    /**
     * When the box is openable, the countdown text is replaced by the receive string and the
     * animation plays; otherwise the countdown is shown and the animation is frozen.
     */
    override fun onDayBoxConfig(openBox: Boolean, countdown: String?) {
        var time = countdown
        if (openBox) {
            time = getString(R.string.receive)
        }
        binding?.dayBoxStatusTv?.text = time
        if (openBox) {
            binding?.dayBoxBtn?.playAnimation()
        } else {
            binding?.dayBoxBtn?.pauseAnimation()
            // Rests the paused animation on its first frame; if the binding is gone, frame 0 is
            // used.
            binding?.dayBoxBtn?.setFrame(binding?.dayBoxBtn?.minFrame?.toInt() ?: 0)
        }
        // Marks the box opened before showing the dialog, so later config updates do not open it
        // again; a role of 4 skips the automatic dialog, and isClick = false marks it as not
        // user-triggered.
        if(!DayBoxState.isOpened && PreferencesHolder.getInstance().role != 4) {
            DayBoxState.markOpened()
            showDayBoxDialog(false)
        }
    }

    /**
     * The preview is stopped in onPause, so it is restarted on every resume, and match_page is
     * logged each time.
     */
    override fun onResume() {
        super.onResume()
        openCamera()
        AnalyticsTracker.thinkingAnalytics?.track("match_page", null)
        AnalyticsTracker.firebaseAnalytics?.logEvent("match_page", null)
        AnalyticsTracker.facebookLogger?.logEvent("match_page", null)
    }

    /**
     * Stops the camera preview only on an initialized engine and reports the stay duration as
     * left_match_page.
     */
    override fun onPause() {
        super.onPause()
        val manager = RtcManager.instance
        if (manager.initialized) {
            manager.rtcEngine?.stopPreview()
        } else {
            Log.e("[ RtcManager ]", "RtcManager not init")
        }
        AnalyticsTracker.track(key = "left_match_page", mutableMapOf("stay_duration" to stayDuration))
    }

    override fun createPresenter(): MatchingPresenter? {
        return initPresenter(MatchingPresenter::class.java)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_match
    }

    /**
     * The binding is set only for a non-null view, which is why every later binding access is
     * null-safe.
     */
    override fun initViewBinding(view: View?) {
        if (view != null) {
            binding = FragmentMatchBinding.bind(view)
        }
    }

    override fun initData() {
        val bottomInfo = ConfigCenter.instance.remoteConfig.getString("matching_bottom_word","")
        // A missing, unparsable or empty config leaves the layout's default tip; only the first
        // string of the list is shown.
        val infoStr = GsonUtils.fromJson<List<String>>(bottomInfo ?: "", object : TypeToken<List<String>>() {}.type)
        if (!infoStr.isNullOrEmpty()) {
            binding?.tvStartTips?.text = infoStr[0]
        }
        // The fragment is the lifecycle owner of this observer; a true value ends the chain
        // started by checkShowPayAd and shows the interstitial, while false does nothing.
        presenter?.isPayDialogShowAd?.observe(this) {
            if (it) {
                showAd()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        isNeedEventBus = true
        binding?.apply {
            dayBoxBtn.setOnClickListener(ViewClickDispatcher(this@MatchFragment, 8))
            dayBoxStatusTv.setOnClickListener(RouterClickListener(this@MatchFragment, 8))
            ivMatchHistory.setOnClickListener(TrackingClickListener(this@MatchFragment, 7))
            // Passes the current label so the dialog can preselect it. On confirm, the VIP
            // requirement is stored for onCardEnough, a non-VIP user choosing a VIP option sees
            // the VIP dialog right away, and a non-null entity updates the label and icon.
            llChooseGender.setOnClickListener {
                val dialog = GenderSelectionDialog()
                dialog.showDialog(requireActivity(), Bundle().apply {
                    putString("gender_select", tvGenderName.text.toString())
                })
                dialog.onConfirmAction = { entity, isVip ->
                    needVip = isVip
                    if (needVip!! && !PreferencesHolder.getInstance().store.get("user_is_vip", false)) {
                        showVipDialog()
                    }
                    entity?.let {
                        tvGenderName.text = entity.desc
                        ivGenderImg.setImageResource(entity.img)
                    }
                }
            }
            // Repeated taps within 500 ms are ignored. Without both permissions only a toast
            // appears; otherwise the presenter's card check replies through the MatchView methods
            // in this class.
            cslRoot.clickWithDebounce(500L) {
                if (hasPermission()) {
                    presenter?.cardOder("match")
                } else {
                    ToastHelper.getInstance().show(R.string.str_permission_tips)
                }
            }
        }
    }

    /**
     * Insufficient balance dialog without audio; its store callbacks do nothing.
     */
    override fun showCardCharge() {
        StoreServiceProvider.showInsufficientBalanceDialog(requireActivity(), openAudio = false, callback = object : IStoreCallback {
            override fun goCharge(product: Product) {

            }

            override fun closeDialog() {
            }
        })
    }

    /**
     * Same insufficient balance dialog with openAudio = true, also with no-op callbacks.
     */
    override fun showAdCard() {
        StoreServiceProvider.showInsufficientBalanceDialog(requireActivity(), openAudio = true, callback = object : IStoreCallback {
            override fun goCharge(product: Product) {

            }
            override fun closeDialog() {
            }

        })
    }

    /**
     * Each presenter-requested store dialog passes position 9 and, on close, reports its own id:
     * 8301 here, then 8002, 8001, 8101, 8402 and 8401 for the first-charge VIP, VIP, coin, diamond
     * and VIP offer dialogs.
     */
    override fun showNewUserGift() {
        StoreServiceProvider.showNewUserDialog(requireActivity(), position = 9, callback = object : IStoreCallback{
            override fun goCharge(product: Product) {
            }
            override fun closeDialog() {
                checkShowPayAd("8301")
            }
        })
    }

    /**
     * The code is passed through unchanged.
     */
    override fun showPayInsufficientDialog(code: String) {
        StoreServiceProvider.showPayInsufficientDialog(requireContext(), code)
    }

    override fun showFirstChargeVip() {
        StoreServiceProvider.showFirstChargeVipDialog(requireActivity(), position = 9, callback = object : IStoreCallback{
            override fun goCharge(product: Product) {
            }
            override fun closeDialog() {
                checkShowPayAd("8002")
            }
        })
    }

    override fun showVipChargeDialog() {
        StoreServiceProvider.showVipChargeDialog(requireActivity(), position = 9, callback = object : IStoreCallback{
            override fun goCharge(product: Product) {
            }

            override fun closeDialog() {
                checkShowPayAd("8001")
            }
        })
    }

    override fun showCoinChargeDialog() {
        StoreServiceProvider.showCoinChargeDialog(requireActivity(), position = 9, callback = object : IStoreCallback{
            override fun goCharge(product: Product) {
            }

            override fun closeDialog() {
                checkShowPayAd("8101")
            }
        })
    }

    override fun showWillingDiamond() {
        StoreServiceProvider.showDiamondWillingDialog(requireActivity(), position = 9, callback = object : IStoreCallback{
            override fun goCharge(product: Product) {
            }
            override fun closeDialog() {
                checkShowPayAd("8402")
            }
        })
    }

    override fun showWillingVip() {
        StoreServiceProvider.showVipWillingDialog(requireActivity(), position = 9, callback = object : IStoreCallback{
            override fun goCharge(product: Product) {
            }
            override fun closeDialog() {
                checkShowPayAd("8401")
            }
        })
    }

    override fun showVipLimit() {

    }

    /**
     * Only forwards the id; the presenter's answer arrives through isPayDialogShowAd, which is
     * observed in initData.
     */
    private fun checkShowPayAd(id: String) {
        presenter?.getAdShow(id)
    }

    override fun viewAdVipDialog() {

    }

    override fun viewAdCoinDialog() {

    }

    /**
     * Because the subscription is sticky, the last posted BroadcastDataList is delivered on the
     * main thread even if it was posted before registration; a null event is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onReceiveBroadcastEvent(event: BroadcastDataList?) {
        if (event == null) return
        val currentRoomList = event.getListByType("box")
        if (currentRoomList.isEmpty()) {

        } else {

        }
    }
}
