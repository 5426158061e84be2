/*
 * Dispatches view clicks to handlers selected by an integer kind, with the same target-and-kind
 * pairing as the other listeners in this package. onClick casts target to the class the kind
 * expects and passes it along with the view, so target must match kind or the cast throws
 * ClassCastException. Kinds 0 to 15 have explicit branches, and any other value is sent to the
 * CaptureLayout branch. Kind 9 is handled inline and both closes the daily box and reports the
 * close.
 */
package app.ui.listener

import android.view.View
import com.cb.report.AnalyticsTracker
import com.cb.router.provider.SignServiceProvider
import com.cb.sayhibaseres.AppAlertDialog
import com.cb.sayhihomeui.activity.ImgPreviewActivity
import com.cb.sayhihomeui.fragment.BHotFragment
import com.cb.sayhihomeui.fragment.HotFragment
import com.cb.sayhiimkit.dialog.DoNotDisturbDialog
import com.cb.sayhiimkit.ui.ChattingActivity
import com.cb.sayhiimkit.ui.VideoRecommendActivity
import com.cb.sayhimatchui.MatchFragment
import com.cb.sayhimineui.activity.ChatCardActivity
import com.cb.sayhisignui.DayBoxDialog
import com.cb.sayhistoreui.card.PayInsufficientDialog
import com.cb.sayhistoreui.coin.CoinChargeDialog
import com.cb.sayhistoreui.coin.FirstChargeDialog
import com.cb.sayhistoreui.vip.VipPurchaseActivity
import com.cb.sayhiugcui.EditProfileActivity
import com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter
import com.luck.picture.lib.camera.view.CaptureLayout

class TrackingClickListener(val target: Any, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> AppAlertDialog.onConfirmClick(target as AppAlertDialog, view)
            1 -> ImgPreviewActivity.onDownloadClick(target as ImgPreviewActivity, view)
            2 -> BHotFragment.onBHotActionClick(target as BHotFragment, view)
            3 -> HotFragment.onHotBClick(target as HotFragment, view)
            4 -> DoNotDisturbDialog.onSettingClick(target as DoNotDisturbDialog, view)
            5 -> ChattingActivity.onInputClick(target as ChattingActivity, view)
            6 -> VideoRecommendActivity.onRecommendClick(target as VideoRecommendActivity, view)
            7 -> MatchFragment.openMatchHistory(target as MatchFragment, view)
            8 -> ChatCardActivity.onBackClick(target as ChatCardActivity, view)
            9 -> {
                // 关闭每日宝箱并上报关闭事件
                val dialog = target as DayBoxDialog
                // The sign service dismisses the dialog first, then only onClose is notified.
                // Unlike the confirm path in ActionClickListener, onConfirm is not called here.
                SignServiceProvider.dismissDayBoxDialog()
                dialog.listener?.onClose()
                // The same "close_daily_box" event goes to each of three trackers with no
                // properties. Any tracker that is null is skipped on its own, without affecting
                // the others.
                AnalyticsTracker.thinkingAnalytics?.track("close_daily_box", null)
                AnalyticsTracker.firebaseAnalytics?.logEvent("close_daily_box", null)
                AnalyticsTracker.facebookLogger?.logEvent("close_daily_box", null)
            }
            10 -> PayInsufficientDialog.onInsufficientClick(target as PayInsufficientDialog, view)
            11 -> CoinChargeDialog.onChargeClick(target as CoinChargeDialog, view)
            12 -> FirstChargeDialog.onFirstChargeClick(target as FirstChargeDialog, view)
            13 -> VipPurchaseActivity.onBackClick(target as VipPurchaseActivity, view)
            14 -> EditProfileActivity.onBoyClicked(target as EditProfileActivity, view)
            // For kind 15 the target is the picture adapter itself, and the view is passed through
            // unchanged.
            15 -> PictureSimpleFragmentAdapter.b(target as PictureSimpleFragmentAdapter, view)
            else -> CaptureLayout.a(target as CaptureLayout, view)
        }
    }
}
