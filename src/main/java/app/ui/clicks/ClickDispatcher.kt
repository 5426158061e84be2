package app.ui.clicks

import android.view.View
import com.cb.router.provider.CallingServiceProvider
import com.cb.router.provider.SignServiceProvider
import com.cb.sayhihomeui.activity.ImgPreviewActivity
import com.cb.sayhihomeui.fragment.HotFragment
import com.cb.sayhihomeui.fragment.HotFragmentAudit
import com.cb.sayhiimkit.dialog.DoNotDisturbDialog
import com.cb.sayhiimkit.ui.LikeMeFragment
import com.cb.sayhiimkit.ui.VideoRecommendActivity
import com.cb.sayhiprogramkit.UnlockProDialog
import com.cb.sayhisignui.DayBoxAnchorAdapter
import com.cb.sayhisignui.DayBoxDialog
import com.cb.sayhistoreui.PayResultDialog
import com.cb.sayhistoreui.card.PayInsufficientDialog
import com.cb.sayhistoreui.coin.FirstChargeDialog
import com.cb.sayhiugcui.EditProfileActivity
import com.luck.picture.lib.camera.view.CaptureLayout
import com.ui.view.dialog.SuperLikeDialog

/**
 * One listener class serves many views. kind picks the handler, and target must be the type that
 * kind expects, or the cast throws ClassCastException.
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            // Any kind outside 0 to 12 falls to the last branch, which expects a SuperLikeDialog.
            when (kind) {
                0 -> { val t = target as ImgPreviewActivity; ImgPreviewActivity.onBackClick(t, view) }
                1 -> { val t = target as HotFragment; HotFragment.onRankClick(t, view) }
                2 -> { val t = target as HotFragmentAudit; HotFragmentAudit.onRankClick(t, view) }
                3 -> { val t = target as DoNotDisturbDialog; DoNotDisturbDialog.onConfirmClick(t, view) }
                4 -> { val t = target as LikeMeFragment; LikeMeFragment.onFilterClick(t, view) }
                5 -> { val t = target as VideoRecommendActivity; VideoRecommendActivity.onBroadcastClick(t, view) }
                6 -> { val t = target as UnlockProDialog; UnlockProDialog.onUnlockClick(t, view) }
                7 -> {
                    // Kind 7 calls no handler method on its target; the steps run inline here.
                    val t = target as DayBoxAnchorAdapter
                    // static read that loads the dialog class
                    val boxState = DayBoxDialog.boxState
                    val selectAnchor = t.selectAnchor
                    // With no selected anchor the call is skipped, but the day box dialog is still
                    // dismissed below.
                    if (selectAnchor != null) {
                        // The anchor id is passed as a string together with "box_call".
                        CallingServiceProvider.call("box_call", selectAnchor.id.toString())
                    }
                    SignServiceProvider.dismissDayBoxDialog()
                }
                8 -> { val t = target as PayResultDialog; PayResultDialog.closeClick(t, view) }
                9 -> { val t = target as PayInsufficientDialog; PayInsufficientDialog.onRechargeClick(t, view) }
                10 -> { val t = target as FirstChargeDialog; FirstChargeDialog.onChargeClick(t, view) }
                11 -> { val t = target as EditProfileActivity; EditProfileActivity.onGirlClicked(t, view) }
                12 -> { val t = target as CaptureLayout; CaptureLayout.e(t, view) }
                else -> { val t = target as SuperLikeDialog; SuperLikeDialog.onSuperLikeClick(t, view) }
            }
        }
    }
