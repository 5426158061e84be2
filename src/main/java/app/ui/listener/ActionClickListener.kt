/*
 * Routes one click to a screen- or dialog-specific handler chosen by an integer kind, so a single
 * listener class can serve many views. The constructor pairs a target object with a kind. On each
 * click, onClick casts target to the type that kind expects and calls the matching handler with
 * the clicked view. The pair must agree, or the cast throws ClassCastException. Two kinds are
 * handled inline: kind 1 toggles the call's microphone, and kind 17 closes the daily box dialog
 * and fires its callbacks.
 */
package app.ui.listener

import android.util.Log
import android.view.View
import com.cb.router.provider.SignServiceProvider
import com.cb.rtc.RtcManager
import com.cb.sayhibaseres.SuperLikeDialog
import com.cb.sayhicallkit.ui.CallActivity
import com.cb.sayhifavlanui.FavLanguageActivity
import com.cb.sayhihomeui.activity.MainActivity
import com.cb.sayhihomeui.adapter.HotAnchorAdapterB
import com.cb.sayhihomeui.fragment.HotFragment
import com.cb.sayhihomeui.fragment.HotFragmentAudit
import com.cb.sayhiimkit.adapter.ChattingAdapter
import com.cb.sayhiimkit.dialog.MessageMoreFuncDialog
import com.cb.sayhiimkit.ui.VideoRecommendActivity
import com.cb.sayhiloginui.LoginActivity
import com.cb.sayhimatchui.MatchHistoryActivity
import com.cb.sayhimatchui.MatchSuccessActivity
import com.cb.sayhimineui.MineFragment
import com.cb.sayhimineui.activity.SettingActivity
import com.cb.sayhiprogramkit.ProgramBubbleDialog
import com.cb.sayhisignui.DayBoxDialog
import com.cb.sayhistoreui.PayResultDialog
import com.cb.sayhistoreui.coin.CoinWillingnessDialog
import com.cb.sayhistoreui.coin.VipChargeWillingnessDialog
import com.cb.sayhiugcui.PhotoPreviewActivity
import com.luck.picture.lib.PictureExternalPreviewActivity
import com.luck.picture.lib.camera.CustomCameraView
import com.luck.picture.lib.camera.view.CaptureLayout
import com.net.httpworker.entity.AnchorBean
import com.ui.view.dialog.SuperLikeDialogBak
import popup.PopupDialog

/**
 * target is whatever the handler for kind needs: an owning screen, a dialog, an AnchorBean or a
 * String. Kinds 0 to 24 have explicit branches, and every other value goes to the
 * SuperLikeDialogBak branch.
 */
class ActionClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> SuperLikeDialog.onCloseClicked(target as SuperLikeDialog, view)
            1 -> speakerControl(target as CallActivity.CallingHolder, view)
            2 -> FavLanguageActivity.onLanguageClick(target as FavLanguageActivity, view)
            3 -> MainActivity.onTabClick(target as MainActivity, view)
            4 -> HotAnchorAdapterB.onAnchorClick(target as AnchorBean, view)
            5 -> (target as PopupDialog).dismiss()
            6 -> HotFragment.onHotTabClick(target as HotFragment, view)
            7 -> HotFragmentAudit.onDayBoxStatusClick(target as HotFragmentAudit, view)
            8 -> ChattingAdapter.onUserClick(target as String, view)
            9 -> MessageMoreFuncDialog.onFuncClick(target as MessageMoreFuncDialog, view)
            10 -> VideoRecommendActivity.onSkipClick(target as VideoRecommendActivity, view)
            11 -> LoginActivity.onVisitorLoginClick(target as LoginActivity, view)
            12 -> MatchHistoryActivity.onBackClick(target as MatchHistoryActivity, view)
            13 -> MatchSuccessActivity.onCallClick(target as MatchSuccessActivity, view)
            14 -> MineFragment.onSettingsClick(target as MineFragment, view)
            15 -> SettingActivity.onLogoutClick(target as SettingActivity, view)
            16 -> ProgramBubbleDialog.onBubbleClick(target as ProgramBubbleDialog, view)
            // The sign service dismisses the dialog before the listener hears anything. Then
            // onConfirm runs before onClose. A null listener skips both callbacks, but the
            // dismissal still happens.
            17 -> {
                val dialog = target as DayBoxDialog
                SignServiceProvider.dismissDayBoxDialog()
                dialog.listener?.onConfirm()
                dialog.listener?.onClose()
            }
            18 -> PayResultDialog.dismissClick(target as PayResultDialog, view)
            19 -> CoinWillingnessDialog.onWillingnessClick(target as CoinWillingnessDialog, view)
            20 -> VipChargeWillingnessDialog.onVipWillingnessClick(target as VipChargeWillingnessDialog, view)
            21 -> PhotoPreviewActivity.onPreviewClick(target as PhotoPreviewActivity, view)
            22 -> PictureExternalPreviewActivity.SimpleFragmentAdapter.c(
                target as PictureExternalPreviewActivity.SimpleFragmentAdapter,
                view
            )
            23 -> CustomCameraView.e(target as CustomCameraView, view)
            24 -> CaptureLayout.b(target as CaptureLayout, view)
            else -> SuperLikeDialogBak.onLikeClick(target as SuperLikeDialogBak, view)
        }
    }

    /**
     * Toggles local microphone audio for an ongoing call. If binding or flMike is null, the click
     * does nothing.
     */
    private fun speakerControl(holder: CallActivity.CallingHolder, view: View) {
        // 麦克风
        holder.binding?.flMike?.let {
            // The activated state means the mic is currently on, so it is passed straight through
            // as the mute flag. For example, activated true calls muteLocalAudioStream(true), and
            // the view then becomes inactive.
            val isMike = it.isActivated
            val mRtcEngine = RtcManager.getInstance()
            // The engine is touched only after RtcManager reports it initialized; otherwise the
            // error is only logged.
            if (mRtcEngine.initialized) {
                mRtcEngine.rtcEngine?.muteLocalAudioStream(isMike)
            } else Log.e("[ RtcManager ]", "RtcManager not init")
            // The view flips whether or not the engine call was made, so the next click sends the
            // opposite mute value.
            holder.binding?.flMike?.isActivated = !isMike
        }
    }
}
