/*
 * Dispatches view clicks to per-screen handlers selected by an integer kind. Each instance holds
 * one target and one kind. onClick casts target to the class that kind expects and forwards both
 * target and view, so a mismatched pair throws ClassCastException. Kinds 0 to 12 have explicit
 * branches, and any other value is sent to the CaptureLayout branch.
 */
package app.ui.listener

import android.view.View
import com.cb.sayhibaseres.AppAlertDialog
import com.cb.sayhicallkit.ui.CallActivity
import com.cb.sayhicallkit.ui.VideoFinishActivity
import com.cb.sayhihomeui.activity.ImgPreviewActivity
import com.cb.sayhihomeui.adapter.CardStackAdapter
import com.cb.sayhihomeui.fragment.BHotFragment
import com.cb.sayhihomeui.fragment.HotFragment
import com.cb.sayhiimkit.adapter.ConversationHeaderAdapter
import com.cb.sayhimatchui.MatchFragment
import com.cb.sayhimineui.activity.ChatCardActivity
import com.cb.sayhisignui.SignSuccessDialog
import com.cb.sayhiugcui.BlockTipDialog
import com.cb.sayhiugcui.ProfileActivity
import com.luck.picture.lib.camera.view.CaptureLayout
import com.net.httpworker.entity.AnchorBean

class RouterClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> AppAlertDialog.onCancelClick(target as AppAlertDialog, view)
            // This branch ignores the view and only asks the calling holder to redraw its calling
            // state.
            1 -> (target as CallActivity.CallingHolder).updateCallingView()
            2 -> VideoFinishActivity.onContinueClick(target as VideoFinishActivity, view)
            3 -> ImgPreviewActivity.onPreviewClick(target as ImgPreviewActivity, view)
            // For kind 4 the target is the clicked anchor's AnchorBean rather than the adapter.
            4 -> CardStackAdapter.onItemClick(target as AnchorBean, view)
            5 -> BHotFragment.onBHotClick(target as BHotFragment, view)
            6 -> HotFragment.onRefreshClick(target as HotFragment, view)
            7 -> ConversationHeaderAdapter.openOfficialChat(target as ConversationHeaderAdapter, view)
            8 -> MatchFragment.onDayBoxStatusClicked(target as MatchFragment, view)
            9 -> ChatCardActivity.onSendClick(target as ChatCardActivity, view)
            10 -> SignSuccessDialog.onSignClick(target as SignSuccessDialog, view)
            11 -> BlockTipDialog.onCancelBlock(target as BlockTipDialog, view)
            12 -> ProfileActivity.onIntroductionClick(target as ProfileActivity, view)
            else -> CaptureLayout.c(target as CaptureLayout, view)
        }
    }
}
