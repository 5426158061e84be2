/*
 * Dispatches clicks by `type` with `target` and `extra` cast per branch. Type 0 records a pay
 * source and opens the in-call program dialog. The dialog gets the peer uid, the activity's
 * program list and the current channel name, plus a ProgramSelectListener holding the activity and
 * the holder. Types 1 and 2 forward rank-user and message clicks to their adapters, and all other
 * types go to PictureCustomCameraActivity.
 */
package app.handlers

import android.view.View
import com.cb.router.provider.ProgramProvider
import com.cb.sayhicallkit.CommonCallManager
import com.cb.sayhicallkit.ui.CallActivity
import com.cb.sayhicallkit.ui.ProgramSelectListener
import com.cb.sayhihomeui.adapter.RankHeaderAdapter
import com.cb.sayhiimkit.adapter.ChattingAdapter
import com.luck.picture.lib.PictureCustomCameraActivity
import com.luck.picture.lib.dialog.PictureCustomDialog
import com.net.httpworker.entity.RankData
import im.IMMessage

class ProgramClickListener(@JvmField val target: Any, @JvmField val extra: Any, @JvmField val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val mActivity = target as CallActivity
                val mHolder = extra as CallActivity.CallingHolder
                // The pay source is recorded before the dialog is shown.
                mActivity.setPaySource("video_order_programme")

                // This value is the peer uid; the channel name is fetched separately in the call
                // below.
                val channel = CommonCallManager.getInstance().getPeerUid()
                ProgramProvider.showProgramDialogInCall(
                    view.context, channel, mActivity.programList, CommonCallManager.getInstance().getChannelName(),
                    false, ProgramSelectListener(mActivity, mHolder)
                )
            }
            1 -> {
                val mUserData = extra as RankData
                RankHeaderAdapter.onRankUserClick(target as RankHeaderAdapter, mUserData, view)
            }
            2 -> {
                val mMessage = extra as IMMessage
                ChattingAdapter.onMessageClick(target as ChattingAdapter, mMessage, view)
            }
            else -> {
                val mActivity = target as PictureCustomCameraActivity
                val mDialog = extra as PictureCustomDialog
                PictureCustomCameraActivity.y(mActivity, mDialog, view)
            }
        }
    }
}
