/*
 * Click listener that maps kind to one screen's handler and passes it the clicked view. Kind 0 is
 * handled inline for the call screen: it hides the input and opens the pre-report dialog for the
 * current anchor. Kinds 1 to 15 call static handlers on activities, fragments, an adapter and
 * dialogs, and any other value, negatives included, goes to BottomOptionDialog. The target must be
 * an instance of the class its kind names, or the cast throws ClassCastException.
 */
package app.handlers

import android.view.View
import com.cb.router.provider.UGCServiceProvider
import com.cb.sayhicallkit.CommonCallManager
import com.cb.sayhicallkit.ui.CallActivity
import com.cb.sayhicallkit.ui.VideoFinishActivity
import com.cb.sayhihomeui.activity.AnchorHomeActivity
import com.cb.sayhihomeui.activity.ImgPreviewActivity
import com.cb.sayhihomeui.fragment.BHotFragment
import com.cb.sayhihomeui.fragment.RankFragment
import com.cb.sayhiimkit.adapter.ChattingAdapter
import com.cb.sayhiimkit.dialog.ClearConversationDialog
import com.cb.sayhiimkit.dialog.NonPayingUserDialog
import com.cb.sayhimatchui.MatchSearchingActivity
import com.cb.sayhimineui.MineFragment
import com.cb.sayhimineui.activity.AboutActivity
import com.cb.sayhimineui.activity.SettingActivity
import com.cb.sayhistoreui.card.InsufficientBalanceDialog
import com.cb.sayhistoreui.vip.VipChargeDialog
import com.cb.sayhiugcui.ProfileActivity
import com.library.common.base.BottomOptionDialog

class NavClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val holder = target as CallActivity.CallingHolder
                holder.hideInput()

                // Read from the CommonCallManager singleton at click time, not when the listener
                // was built, so it follows whichever call is current.
                val anchorId = CommonCallManager.getInstance().getAnchorId()
                // The report dialog receives the clicked view's context, the fixed value 3 and the
                // anchor id as a string.
                UGCServiceProvider.showPreReportDia(
                    view.context, 3,
                    anchorId.toString(),
                )
            }
            1  -> VideoFinishActivity.onActionClicked(target as VideoFinishActivity, view)
            2  -> AnchorHomeActivity.onActionClicked(target as AnchorHomeActivity, view)
            3  -> ImgPreviewActivity.onViewClicked(target as ImgPreviewActivity, view)
            4  -> BHotFragment.onActionClicked(target as BHotFragment, view)
            5  -> RankFragment.onActionClicked(target as RankFragment, view)
            6  -> ChattingAdapter.onViewClicked(target as ChattingAdapter, view)
            7  -> ClearConversationDialog.onActionClicked(target as ClearConversationDialog, view)
            8  -> NonPayingUserDialog.onActionClicked(target as NonPayingUserDialog, view)
            9  -> MatchSearchingActivity.onHangUpClick(target as MatchSearchingActivity, view)
            10 -> MineFragment.onViewClicked(target as MineFragment, view)
            11 -> AboutActivity.onLogoClick(target as AboutActivity, view)
            12 -> SettingActivity.onActionClicked(target as SettingActivity, view)
            13 -> InsufficientBalanceDialog.onActionClicked(target as InsufficientBalanceDialog, view)
            14 -> VipChargeDialog.onCloseClick(target as VipChargeDialog, view)
            15 -> ProfileActivity.onNickNameClick(target as ProfileActivity, view)
            else -> BottomOptionDialog.onViewClicked(target as BottomOptionDialog, view)
        }
    }
}
