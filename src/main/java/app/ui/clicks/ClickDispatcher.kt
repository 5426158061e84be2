/*
 * Routes a view click to one handler out of a fixed set, chosen by an integer code, so one
 * listener class serves many screens and dialogs. Each instance pairs a target object with a kind.
 * On a click, the target is cast to the type that kind expects, and that type's static click
 * method gets the target and the clicked view. The caller must pair each kind with a target of the
 * matching type, because a mismatch only fails at click time as a ClassCastException.
 */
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
 * Target and kind are fixed at construction, so an instance dispatches to the same handler on
 * every click.
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kinds 0 to 12 each pick a fixed handler; any other value, negatives included, falls to
        // the SuperLikeDialog branch.
        when (kind) {
            0 -> ImgPreviewActivity.onBackClick(target as ImgPreviewActivity, view)
            1 -> HotFragment.onRankClick(target as HotFragment, view)
            2 -> HotFragmentAudit.onRankClick(target as HotFragmentAudit, view)
            3 -> DoNotDisturbDialog.onConfirmClick(target as DoNotDisturbDialog, view)
            4 -> LikeMeFragment.onFilterClick(target as LikeMeFragment, view)
            5 -> VideoRecommendActivity.onBroadcastClick(target as VideoRecommendActivity, view)
            6 -> UnlockProDialog.onUnlockClick(target as UnlockProDialog, view)
            7 -> {
                val adapter = target as DayBoxAnchorAdapter
                // static read that loads the dialog class
                val boxState = DayBoxDialog.boxState
                val selectAnchor = adapter.selectAnchor
                // Only a selected anchor triggers the call, with its id as a string; the day box
                // dialog is dismissed whether or not one was selected.
                if (selectAnchor != null) {
                    CallingServiceProvider.call("box_call", selectAnchor.id.toString())
                }
                SignServiceProvider.dismissDayBoxDialog()
            }
            8 -> PayResultDialog.closeClick(target as PayResultDialog, view)
            9 -> PayInsufficientDialog.onRechargeClick(target as PayInsufficientDialog, view)
            10 -> FirstChargeDialog.onChargeClick(target as FirstChargeDialog, view)
            11 -> EditProfileActivity.onGirlClicked(target as EditProfileActivity, view)
            12 -> CaptureLayout.e(target as CaptureLayout, view)
            else -> SuperLikeDialog.onSuperLikeClick(target as SuperLikeDialog, view)
        }
    }
}
