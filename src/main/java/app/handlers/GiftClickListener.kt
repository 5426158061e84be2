/*
 * Click listener whose kind picks the action: 0 opens the gift drawer during a call, records the
 * pay source and logs an analytics event; 1 to 3 forward to the rank, history-record and
 * super-like handlers; any other value goes to PictureExternalPreviewActivity.x. Target and data
 * are cast to the types each kind needs, so a mismatched pair throws ClassCastException when the
 * click arrives.
 */
package app.handlers

import android.view.View
import com.cb.router.provider.GiftServiceProvider
import com.cb.sayhicallkit.CommonCallManager
import com.cb.sayhicallkit.ui.CallActivity
import com.cb.sayhicallkit.ui.CallGiftListener
import com.cb.sayhihomeui.adapter.RankHeaderAdapter
import com.cb.sayhiimkit.adapter.HistoryRecordAdapter
import com.cb.sayhiimkit.dialog.SendSuperLikeDialog
import com.cb.report.AnalyticsTracker
import com.luck.picture.lib.PictureExternalPreviewActivity
import com.luck.picture.lib.dialog.PictureCustomDialog
import com.net.httpworker.entity.HistoryRecord
import com.net.httpworker.entity.RankData
import android.animation.ValueAnimator
import java.util.LinkedHashMap

class GiftClickListener(
    val target: Any,
    val data: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val holder = target as CallActivity.CallingHolder
                val activity = data as CallActivity
                val context = view.context
                // Input is hidden first. The pay source and the analytics event below are recorded
                // even when no dialog was shown.
                holder.hideInput()
                if (context != null) {
                    GiftServiceProvider.showGiftDialog(
                        context,
                        CallGiftListener(holder.activity, context),
                    )
                }
                activity.setPaySource("video_send_gift")

                val properties = LinkedHashMap<String, String>()
                // The anchor id is sent as a string under anchor_id. LinkedHashMap keeps the
                // insertion order of the properties.
                properties["anchor_id"] = CommonCallManager.getInstance().getAnchorId().toString()
                AnalyticsTracker.track("video_call_gift_drawer", properties)
            }
            1 -> RankHeaderAdapter.onRankClick(target as RankHeaderAdapter, data as RankData, view)
            2 -> HistoryRecordAdapter.playVideo(target as HistoryRecordAdapter, data as HistoryRecord, view)
            3 -> SendSuperLikeDialog.onSuperLikeClick(target as ValueAnimator, data as SendSuperLikeDialog, view)
            else -> PictureExternalPreviewActivity.x(target as PictureExternalPreviewActivity, data as PictureCustomDialog, view)
        }
    }
}
