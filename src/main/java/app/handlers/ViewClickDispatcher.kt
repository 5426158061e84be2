/*
 * Serves many screens with one listener class. Each kind from 0 to 15 sends the click to a static
 * handler on one activity, fragment, adapter or dialog, and any other value goes to WebActivity.
 * Kind 10 is handled inline and closes the day-box dialog. Callers must pair each kind with a
 * target of the matching class, because the cast runs only when the click arrives, so a mismatch
 * fails then and not at construction.
 */
package app.handlers

import android.view.View
import com.cb.router.provider.SignServiceProvider
import com.cb.sayhicallkit.ui.CallActivity
import com.cb.sayhicallkit.ui.VideoFinishActivity
import com.cb.sayhihomeui.activity.AnchorHomeActivity
import com.cb.sayhihomeui.fragment.BHotFragment
import com.cb.sayhihomeui.fragment.RankFragment
import com.cb.sayhiimkit.adapter.ConversationHeaderAdapter
import com.cb.sayhiimkit.dialog.ClearConversationDialog
import com.cb.sayhiimkit.dialog.NonPayingUserDialog
import com.cb.sayhimatchui.MatchFragment
import com.cb.sayhimineui.activity.SettingActivity
import com.cb.sayhisignui.DayBoxDialog
import com.cb.sayhistoreui.card.InsufficientBalanceDialog
import com.cb.sayhistoreui.card.PaymentCardDialog
import com.cb.sayhistoreui.vip.VipChargeDialog
import com.cb.sayhiugcui.BlockTipDialog
import com.cb.sayhiugcui.ProfileActivity
import com.cb.sayhiweb.WebActivity

/** Routes a click to the handler selected by [kind]. */
class ViewClickDispatcher(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // Each kind number maps to exactly one class. Reusing a number for a different screen
            // sends its clicks to the wrong handler.
            0  -> CallActivity.onViewClicked(target as CallActivity, view)
            1  -> VideoFinishActivity.onViewClicked(target as VideoFinishActivity, view)
            2  -> AnchorHomeActivity.onViewClicked(target as AnchorHomeActivity, view)
            3  -> BHotFragment.onViewClicked(target as BHotFragment, view)
            4  -> RankFragment.onViewClicked(target as RankFragment, view)
            5  -> ConversationHeaderAdapter.openLikeActivity(target as ConversationHeaderAdapter, view)
            6  -> ClearConversationDialog.onViewClicked(target as ClearConversationDialog, view)
            7  -> NonPayingUserDialog.onViewClicked(target as NonPayingUserDialog, view)
            8  -> MatchFragment.onDayBoxClicked(target as MatchFragment, view)
            9  -> SettingActivity.onViewClicked(target as SettingActivity, view)
            10 -> {
                // Both listener callbacks run first, onDismiss before onClose, and are skipped
                // when listener is null. The dismissal through SignServiceProvider runs in every
                // case.
                val dialog = target as DayBoxDialog
                dialog.listener?.onDismiss()
                dialog.listener?.onClose()
                SignServiceProvider.dismissDayBoxDialog()
            }
            11 -> InsufficientBalanceDialog.onViewClicked(target as InsufficientBalanceDialog, view)
            12 -> PaymentCardDialog.onViewClicked(target as PaymentCardDialog, view)
            13 -> VipChargeDialog.onRechargeClick(target as VipChargeDialog, view)
            14 -> BlockTipDialog.onConfirmBlock(target as BlockTipDialog, view)
            15 -> ProfileActivity.onGenderClick(target as ProfileActivity, view)
            else -> WebActivity.onViewClicked(target as WebActivity, view)
        }
    }
}
