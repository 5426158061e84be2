/*
 * Click listener whose kind picks the action: 0 sends a like to the call's anchor and shows a
 * timed "send you like" banner; 1 and 2 forward to the rank-item and chat media handlers; any
 * other value goes to PictureCustomCameraActivity.w. The target and data casts must match the
 * kind, or they throw ClassCastException on click.
 */
package app.handlers

import android.view.View
import android.view.animation.LinearInterpolator
import com.cb.sayhicallkit.CommonCallManager
import com.cb.sayhicallkit.R
import com.cb.sayhicallkit.ui.CallActivity
import com.cb.sayhihomeui.adapter.RankHeaderAdapter
import com.cb.sayhiimkit.adapter.ChattingAdapter
import com.luck.picture.lib.PictureCustomCameraActivity
import com.luck.picture.lib.dialog.PictureCustomDialog
import com.luck.picture.lib.entity.LocalMedia
import com.net.httpworker.entity.RankData
import androidx.core.widget.HideSendLikeRunnable

class LikeClickListener(
    val target: Any,
    val data: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val holder = target as CallActivity.CallingHolder
                val activity = data as CallActivity

                val binding = holder.binding
                binding?.likeImg?.playAnimation()
                // Skipped when the presenter is null, while the banner below is still shown and
                // animated.
                activity.presenter?.doAnchorLike(
                    CommonCallManager.getInstance().getAnchorId(),
                )
                binding?.sendLikeLayout?.visibility = View.VISIBLE
                binding?.sendLikeLottieTv?.text =
                    holder.activity.getString(R.string.send_you_like)
                // likeAnimator() is set up again on each click to run once, for 300 ms, with
                // linear timing before it starts.
                holder.likeAnimator().apply {
                    duration = 300
                    repeatCount = 0
                    interpolator = LinearInterpolator()
                }.start()
                // HideSendLikeRunnable(holder, 4) runs 3500 ms later on the layout's handler. If sendLikeLayout is
                // null, nothing is posted.
                binding?.sendLikeLayout?.postDelayed(
                    HideSendLikeRunnable(holder, 4),
                    3500,
                )
            }
            1 -> RankHeaderAdapter.onRankItemClick(target as RankHeaderAdapter, data as RankData, view)
            2 -> ChattingAdapter.onMediaClick(target as ChattingAdapter, data as LocalMedia, view)
            else -> PictureCustomCameraActivity.w(target as PictureCustomCameraActivity, data as PictureCustomDialog, view)
        }
    }
}
